/*
 * Walks the phone through a user's session in one MIDlet run: the wait screen, a local battle
 * started with 7, rebirth until game over, pause and resume, and exit from the IndexForm. The
 * tests run in name order and each starts from the state that the one before left, so only the
 * first can run alone.
 */
package org.brabetor.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Food;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.Wall;
import org.brabetor.tank.gameobjects.misslie.BombMissile;
import org.brabetor.tank.gameobjects.misslie.DoubleLaserMissile;
import org.brabetor.tank.gameobjects.misslie.PlaneSeemMissile;
import org.brabetor.tank.gameobjects.tanks.LittleTank;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The phone's own jobs, in the order a user meets them: start, local battle, pause and exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TankStartTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	/**
	 * The wait screen is recognised by the canvas pixel at 100,100 matching the same pixel of
	 * waitImg; a failed read counts as not yet.
	 */
	private static void waitForWaitScreen() throws Exception {
		int wait = Phone.rgb(TankClient.waitImg, 100, 100);
		Phone.waitFor(() -> {
			try {
				return Phone.pixel(100, 100) == wait;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void test1StartShowsWaitScreen() throws Exception {
		assertSame(TankClient.tc, Phone.current());
		assertFalse(TankClient.gameStart);
		waitForWaitScreen();
	}

	@Test
	public void test2GameCStartsLocalBattle() throws Exception {
		GameMediator gm = TankClient.tc.gm;
		// Key 7 starts stage 1 with four walls, five LittleTanks, one food and the player's tank.
		Phone.press(Canvas.KEY_NUM7, 100);

		assertTrue(TankClient.gameStart);
		assertEquals(1, TankClient.stage);
		assertEquals(4, Phone.count(gm.gameObjects, Wall.class));
		assertEquals(5, Phone.count(gm.gameObjects, LittleTank.class));
		assertEquals(1, Phone.count(gm.gameObjects, Food.class));
		assertEquals(1, Phone.count(gm.gameObjects, gm.myTank.getClass()));

		// An open field, so that nothing stops the tank.
		gm.gameObjects.clear();
		gm.gameObjects.add(gm.myTank);

		int x = gm.myTank.x;
		// Holding right for 1.5 s moves the tank and scrolls the map, so mapPosX grows past 0.
		Phone.press(Phone.RIGHT, 1500);
		assertTrue(gm.myTank.x > x);
		assertTrue(gm.mapPosX > 0);

		// One fire press shoots two DoubleLaserMissiles.
		Phone.press(Phone.FIRE, 100);
		assertEquals(2, Phone.count(gm.gameObjects, DoubleLaserMissile.class));

		// In battle, key 9 is a plane strike, leaving 2 bombs.
		Phone.press(Canvas.KEY_NUM9, 100);
		assertEquals(2, Tank.bomb);
		assertEquals(1, Phone.count(gm.gameObjects, PlaneSeemMissile.class));
		assertEquals(1, Phone.count(gm.gameObjects, BombMissile.class));
	}

	@Test
	public void test3DeadTankIsRebornWithFireUntilGameOver() throws Exception {
		Tank me = TankClient.tc.gm.myTank;
		// With 2 lives, fire on the dead tank brings it back at 100 hp and takes a life, and the
		// game keeps running.
		TankClient.life = 2;

		me.hp = 10;
		me.die();
		assertFalse(me.isLive());
		Phone.press(Phone.FIRE, 100);
		assertTrue(me.isLive());
		assertEquals(100, me.hp);
		assertEquals(1, TankClient.life);
		assertTrue(TankClient.GameRun);

		// The second rebirth uses the last life, after which GameRun turns false.
		me.hp = 10;
		me.die();
		Phone.press(Phone.FIRE, 100);
		assertEquals(0, TankClient.life);
		Phone.waitFor(() -> !TankClient.GameRun);

		// With no lives left, fire does not bring the tank back.
		me.hp = 10;
		me.die();
		Phone.press(Phone.FIRE, 100);
		assertFalse(me.isLive());
	}

	@Test
	public void test4PauseAndResumeShowWaitScreenWithOneLoop() throws Exception {
		assertTrue(TankClient.gameStart);
		// Pausing stops the game and brings back the wait screen.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertFalse(TankClient.gameStart);
		waitForWaitScreen();

		// After resuming, exactly one thread is in TankClient's run, so pausing and resuming do
		// not leave a second loop.
		MIDletBridge.getMIDletAccess().startApp();
		Phone.waitFor(() -> Phone.current() == TankClient.tc);
		waitForWaitScreen();
		Phone.waitFor(() -> Phone.running(TankClient.class) == 1);
	}

	@Test
	public void test5ExitOnIndexFormEndsMidlet() throws Exception {
		// On the wait screen, 9 opens the IndexForm, whose Exit ends the MIDlet and clears
		// TankStart.instance.
		Phone.press(Canvas.KEY_NUM9, 100);
		Phone.waitFor(() -> Phone.current() instanceof IndexForm);
		Phone.command("Exit");
		assertNull(TankStart.instance);
	}
}
