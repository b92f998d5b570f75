/*
 * Exercises the rules of the local battle directly on GameMediator while the phone stays on its
 * wait screen. Each test builds a fresh mediator from the running canvas, with only the player's
 * tank in its list, and calls gm.collider.collides, checkCollides or checkLevel by hand. Counts
 * such as Tank.getCount and Food.getCount, and the bomb stock, are static, so tests read them
 * before acting or set them outright rather than expect fixed starting values.
 */
package org.brabetor.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.GameCanvas;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Food;
import org.brabetor.tank.gameobjects.Missile;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.Wall;
import org.brabetor.tank.gameobjects.booms.LittleBoom;
import org.brabetor.tank.gameobjects.booms.NormalBoom;
import org.brabetor.tank.gameobjects.foods.Bomb;
import org.brabetor.tank.gameobjects.foods.HP;
import org.brabetor.tank.gameobjects.misslie.BombMissile;
import org.brabetor.tank.gameobjects.misslie.DoubleLaserMissile;
import org.brabetor.tank.gameobjects.misslie.LittleMissile;
import org.brabetor.tank.gameobjects.misslie.PlaneSeemMissile;
import org.brabetor.tank.gameobjects.tanks.BigTank;
import org.brabetor.tank.gameobjects.tanks.GhostTank;
import org.brabetor.tank.gameobjects.tanks.LittleTank;
import org.brabetor.tank.gameobjects.walls.Building;
import org.brabetor.tank.util.Direction;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the local battle, each on a board of its own while the phone waits on its wait
 * screen.
 */
public class RulesTest {

	private GameMediator gm;

	private Tank me;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	@Before
	public void newBoard() {
		// The mediator's own tank is added to its list here, so it takes part in checkCollides.
		gm = new GameMediator(TankClient.tc);
		me = gm.myTank;
		gm.gameObjects.add(me);
	}

	private Tank enemy(int x, int y) {
		// Enemies are LittleTanks that stand still, so they stay where they are placed.
		Tank t = new LittleTank(x, y, false, Direction.STOP, gm);
		gm.gameObjects.add(t);
		return t;
	}

	@Test
	public void missilesHitTanksOfTheOtherSideAndStopAtLiveWalls() {
		Tank enemy = enemy(300, 300);
		// A laser from the player's side, placed inside the enemy at 300,300.
		Missile laser = new DoubleLaserMissile(305, 305, true, Direction.R, gm, 1);
		gm.gameObjects.add(laser);
		int enemies = Tank.getCount();

		// One pass over the list kills both, lowers the tank count by one, removes the LittleTank
		// and leaves one NormalBoom and one LittleBoom.
		gm.checkCollides();
		assertFalse(enemy.isLive());
		assertFalse(laser.isLive());
		assertEquals(enemies - 1, Tank.getCount());
		assertEquals(0, Phone.count(gm.gameObjects, LittleTank.class));
		assertEquals(1, Phone.count(gm.gameObjects, NormalBoom.class));
		assertEquals(1, Phone.count(gm.gameObjects, LittleBoom.class));

		// A missile does not hit its own side; an enemy LittleMissile at 125,155, inside the
		// player's tank, hits whichever argument comes first and leaves 85 hp.
		assertFalse(gm.collider.collides(new LittleMissile(125, 155, true, Direction.L, gm), me));
		assertTrue(gm.collider.collides(me, new LittleMissile(125, 155, false, Direction.L, gm)));
		assertEquals(85, me.hp);

		Wall wall = new Building(0, 0, 225, 30, gm);
		// A LittleMissile stops at a live wall while a BombMissile passes it; once the wall is
		// dead, the LittleMissile passes too.
		assertTrue(gm.collider.collides(new LittleMissile(10, 10, true, Direction.R, gm), wall));
		assertFalse(gm.collider.collides(new BombMissile(10, 10, true, Direction.R, gm), wall));
		wall.setLive(false);
		assertFalse(gm.collider.collides(new LittleMissile(10, 10, true, Direction.R, gm), wall));
	}

	@Test
	public void bombsTakeFiveHitsToKillABigTankAndSpareTheirOwnSide() {
		Tank big = new BigTank(300, 300, false, Direction.D, gm);
		gm.gameObjects.add(big);
		// The bomb is not added to the list; collides is called on it directly.
		Missile bomb = new BombMissile(290, 290, true, Direction.R, gm);

		// Four hits leave the BigTank live and the fifth kills it, with the argument order
		// swapped; the bomb stays live, so it keeps going.
		for (int i = 0; i < 4; i++) {
			assertTrue(gm.collider.collides(bomb, big));
			assertTrue(big.isLive());
		}
		assertTrue(gm.collider.collides(big, bomb));
		assertFalse(big.isLive());
		assertTrue(bomb.isLive());

		// A good bomb at the player's tank at 110,140 passes it.
		assertFalse(gm.collider.collides(new BombMissile(110, 140, true, Direction.R, gm), me));
	}

	@Test
	public void tanksThatMeetGoBackAndAWallPushesOutATankInsideIt() {
		// The enemy at 140 and the player moved to 130 overlap, so the player goes back to x 120
		// while the enemy stays at 140.
		Tank other = enemy(140, 150);
		// The hit box is a separate Rect, so x and rect.x are moved together.
		me.x = me.rect.x = 130;
		assertTrue(gm.collider.collides(other, me));
		assertEquals(120, me.x);
		assertEquals(140, other.x);

		// The wall starts at y 170 and the player is moved down to 160; collides returns false,
		// yet the player is put back at 150.
		Wall wall = new Building(0, 170, 225, 30, gm);
		me.y = me.rect.y = 160;
		assertFalse(gm.collider.collides(wall, me));
		assertEquals(150, me.y);

		// With oldY inside the wall as well, the tank is pushed out instead: to y 202, two below
		// the wall's bottom edge at 170 plus 30, and to an x below 30.
		me.oldY = 180;
		me.y = me.rect.y = 180;
		assertTrue(gm.collider.collides(me, wall));
		assertEquals(202, me.y);
		assertTrue(me.x < 30);
	}

	@Test
	public void foodIsEatenByThePlayerOnlyWhenItRefillsSomething() {
		Food hp = new HP(125, 155, gm);
		gm.gameObjects.add(hp);
		int foods = Food.getCount();
		// At full health the player does not eat the HP, and an enemy does not eat food, so it
		// stays live.
		gm.collider.collides(me, hp);
		assertFalse(gm.collider.collides(hp, enemy(125, 155)));
		assertTrue(hp.isLive());

		// At 40 hp the HP is eaten, bringing the player to 100, lowering the food count and
		// leaving the list.
		me.hp = 40;
		assertTrue(gm.collider.collides(hp, me));
		assertEquals(100, me.hp);
		assertEquals(foods - 1, Food.getCount());
		assertEquals(0, Phone.count(gm.gameObjects, HP.class));

		Food bomb = new Bomb(125, 155, gm);
		gm.gameObjects.add(bomb);
		// With 3 bombs held the Bomb food stays; with 1 it is eaten and the stock ends at 3.
		Tank.bomb = 3;
		gm.collider.collides(me, bomb);
		assertEquals(1, Phone.count(gm.gameObjects, Bomb.class));
		Tank.bomb = 1;
		gm.collider.collides(me, bomb);
		assertEquals(3, Tank.bomb);
		assertEquals(0, Phone.count(gm.gameObjects, Bomb.class));
	}

	@Test
	public void planeStrikeSpendsABombAndWaitsBetweenStrikes() {
		// Sixteen empty inputs let the wait between strikes run out; then the first GAME_D spends
		// a bomb on one plane and one bomb, and the second right after launches nothing.
		Tank.bomb = 2;
		for (int i = 0; i < 16; i++) {
			me.input(0);
		}
		me.input(GameCanvas.GAME_D_PRESSED);
		me.input(GameCanvas.GAME_D_PRESSED);
		assertEquals(1, Tank.bomb);
		assertEquals(1, Phone.count(gm.gameObjects, PlaneSeemMissile.class));
		assertEquals(1, Phone.count(gm.gameObjects, BombMissile.class));

		// With no bombs, GAME_D after a full wait launches no new plane.
		Tank.bomb = 0;
		for (int i = 0; i < 16; i++) {
			me.input(0);
		}
		me.input(GameCanvas.GAME_D_PRESSED);
		assertEquals(1, Phone.count(gm.gameObjects, PlaneSeemMissile.class));
	}

	@Test
	public void fewerThanThreeEnemiesBringTheNextStage() {
		// initWalls creates w1 to w4; stage 2 with three enemies left stays as it is.
		gm.initWalls("day");
		TankClient.stage = 2;
		TankClient.stageBG = 0;
		Tank.enemyTankCount = 3;
		assertFalse(gm.checkLevel());

		// At two enemies, stage 3 starts with 5 LittleTanks, 2 BigTanks and 1 GhostTank, so the
		// tank count is the 2 left plus 8; stageBG goes from 0 to 1, killing w1 and w2 and keeping
		// w3 and w4 live.
		Tank.enemyTankCount = 2;
		assertTrue(gm.checkLevel());
		assertEquals(3, TankClient.stage);
		assertEquals(5, Phone.count(gm.gameObjects, LittleTank.class));
		assertEquals(2, Phone.count(gm.gameObjects, BigTank.class));
		assertEquals(1, Phone.count(gm.gameObjects, GhostTank.class));
		assertEquals(2 + 8, Tank.getCount());
		assertEquals(1, TankClient.stageBG);
		assertFalse(gm.w1.isLive() || gm.w2.isLive());
		assertTrue(gm.w3.isLive() && gm.w4.isLive());

		// From stageBG 2 it wraps to 0, w1 and w2 are live again and w3 and w4 are dead.
		TankClient.stageBG = 2;
		Tank.enemyTankCount = 0;
		assertTrue(gm.checkLevel());
		assertEquals(0, TankClient.stageBG);
		assertTrue(gm.w1.isLive() && gm.w2.isLive());
		assertFalse(gm.w3.isLive() || gm.w4.isLive());
	}
}
