/*
 * Holds the shared game state: one list of game objects, the player's tank, four walls and the map
 * scroll offset. initWalls must run before checkLevel can reach changeWalls, which dereferences w1
 * to w4. drawObjects draws the list, and checkCollides passes every unordered pair once to the
 * ColliderChain. When fewer than three tanks remain, checkLevel spawns a new wave and food, then
 * cycles the stage background and the visible wall set. The move methods shift the map offset and
 * scroll TankClient's background buffer by the same amount.
 */
package org.brabetor.tank.control;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import org.brabetor.tank.Collider;
import org.brabetor.tank.ColliderChain;
import org.brabetor.tank.GameObject;
import org.brabetor.tank.TankClient;
import org.brabetor.tank.gameobjects.Food;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.Wall;
import org.brabetor.tank.gameobjects.foods.Bomb;
import org.brabetor.tank.gameobjects.foods.HP;
import org.brabetor.tank.gameobjects.tanks.BigTank;
import org.brabetor.tank.gameobjects.tanks.GhostTank;
import org.brabetor.tank.gameobjects.tanks.LaserTank;
import org.brabetor.tank.gameobjects.tanks.LittleTank;
import org.brabetor.tank.gameobjects.walls.Building;
import org.brabetor.tank.gameobjects.walls.BuildingNight;
import org.brabetor.tank.util.Direction;
import org.brabetor.tank.util.List;

public class GameMediator {
	public static int id = 0;
	/**
	 * Map extent used as the random spawn range for tanks and food and, minus a margin, as the
	 * scroll limits.
	 */
	public final static int M_X = 600;
	public final static int M_Y = 480; 
	private static Random r = new Random();
	public int mapPosX, mapPosY; // MAp 初始位置

	public Collider collider = new ColliderChain();
	
	public Tank myTank = new LaserTank(120, 150, true, Direction.STOP, this);
	/**
	 * Static step shared with Boom and Missile, so explosions and shots shift along with the map.
	 */
	public static int myTankSpeed;
	public List gameObjects = new List();
	
	public TankClient tc;
	
	public Wall w1, w2, w3, w4;
	
	public GameMediator(TankClient tc) {
		this.tc = tc;
	}
	
	/**
	 * Returns true only when a new wave was spawned.
	 */
	public boolean checkLevel() {
		if(Tank.getCount() < 3) {
			initTanks();
			initFoods();
			// stageBG cycles 0, 1, 2, 0: any value above 1 resets to 0.
			if(TankClient.stageBG > 1) {
				TankClient.stageBG = 0;
			} else {
				TankClient.stageBG++;
			}
			changeWalls();
			return true;
		}
		return false;
		
	}
	
	public void initFoods() {
		// Adds at most one item per call and none while three or more are alive; Food.die lowers
		// the count.
		if(Food.getCount() >= 3) 
			return;
		
		// checkLevel calls initTanks first, which increments stage, so the parity is that of the
		// new stage; for example, stage 2 becomes 3 and a Bomb drops at a random x with y 0.
		if(TankClient.stage % 2 == 0) {
			gameObjects.add(new HP(r.nextInt(M_X), 0, this));
		} else {
			gameObjects.add(new Bomb(r.nextInt(M_X), 0, this));
		}
	}
	
	public void drawObjects(Graphics g) {
		// The size is re-read on each pass; null or dead entries are skipped, not removed.
		for(int i = 0; i < gameObjects.getSize(); i ++) {
			GameObject obj = (GameObject) gameObjects.get(i);
			if(obj != null && obj.isLive()) {
				obj.draw(g);
			}
		}
	}
	
	/**
	 * 根据阶段修改墙体的显示
	 */
	private void changeWalls() {
		// Case 0 shows w1 and w2, case 1 shows w3 and w4, and case 2 hides all four; any other
		// value leaves the walls as they are.
		switch (TankClient.stageBG) {
			case 0:
				w1.setLive(true);
				w2.setLive(true);
				w3.setLive(false);
				w4.setLive(false);
				break;
			case 1:
				w1.setLive(false);
				w2.setLive(false);
				w3.setLive(true);
				w4.setLive(true);
				break;
			case 2:
				w1.setLive(false);
				w2.setLive(false);
				w3.setLive(false);
				w4.setLive(false);
				break;
		}
	}

	public void checkCollides() {
		// The list can change during the loop, because Missile.die removes the shot and adds a
		// LittleBoom, so both bounds are re-read on each step; the colliders reorder the arguments
		// themselves.
		for (int i = 0; i < gameObjects.getSize(); i++) {
			GameObject go1 = (GameObject) gameObjects.get(i);
			for(int j = i + 1; j < gameObjects.getSize(); j++) {
				GameObject go2 = (GameObject) gameObjects.get(j);
				collider.collides(go1, go2);
			}
		}
	}

	public void initWalls(String style) {
		// w1 and w2 are Building and w3 and w4 are BuildingNight, all 225 by 30; the night pair
		// starts hidden, matching stageBG 0 in changeWalls.
		w1 = new Building(r.nextInt(240), r.nextInt(300), 225, 30, this);
		w2 = new Building(r.nextInt(240), 210, 225, 30, this);
		w3 = new BuildingNight(r.nextInt(240), r.nextInt(50), 225, 30, this);
		w4 = new BuildingNight(r.nextInt(400), 210, 225, 30, this);
		
		w3.setLive(false);
		w4.setLive(false);
		
		gameObjects.add(w1);
		gameObjects.add(w2);
		gameObjects.add(w3);
		gameObjects.add(w4);
	}

	public void moveRight() {
		// The limit is checked before the step, so the offset can pass 360: at 358 with speed 4 it
		// reaches 362, and further right moves stop.
		if(mapPosX <= M_X - 240) {
			mapPosX += myTankSpeed;
			tc.bgbf.scroll(myTankSpeed, 0);
			tc.bgbf.buffer(true);
		}
	}

	public void initTanks() {
	    
		// Each wave adds five LittleTanks, stage BigTanks and stage/2 GhostTanks; at stage 3 that
		// is 5 + 3 + 1 = 9 tanks.
		for(int i = 0; i < 5; i++)	{
			gameObjects.add(new LittleTank(r.nextInt(M_X - Tank.WIDTH), r.nextInt(M_Y - 30), false, Direction.STOP, this));
		}
		for(int i = 0; i < TankClient.stage; i++) {
			gameObjects.add(new BigTank(r.nextInt(M_X - Tank.WIDTH), r.nextInt(M_Y - 30), false, Direction.D, this));
		}
		for(int i = 0; i < TankClient.stage / 2; i++) {
			gameObjects.add(new GhostTank(r.nextInt(M_X - Tank.WIDTH), r.nextInt(M_Y - 30), false, Direction.D, this));
		}
		
		// The counter is incremented after spawning, so the loops above use the old stage.
		TankClient.stage ++;
		TankClient.showStage = true;
	}

	public void moveLeft() {
		if(mapPosX >= 0 ) {
			// The same step of myTankSpeed + 2 goes to mapPosX and to the scroll, keeping them in
			// sync; the check allows one step that takes the offset below zero.
			mapPosX = mapPosX - myTankSpeed - 2;
			tc.bgbf.scroll(-myTankSpeed - 2, 0);
			tc.bgbf.buffer(true);
		}
	}

	public void moveUp() {
		if(mapPosY >= 0) {
			mapPosY = mapPosY - myTankSpeed - 2;
			tc.bgbf.scroll(0, -myTankSpeed - 2);
			tc.bgbf.buffer(true);
		}
	}

	public void moveDown() {
		// The bound is M_Y - 380 = 100, and it is checked before the step.
		if(mapPosY <= M_Y - 380) {
			mapPosY = mapPosY + myTankSpeed + 2;
			tc.bgbf.scroll(0, myTankSpeed + 2);
			tc.bgbf.buffer(true);
		}
	}

	public void moveDownRight() {
		// Diagonal moves need both axis checks to pass; otherwise neither axis moves.
		if(mapPosY <= M_Y - 380 && mapPosX <= M_X - 240) {
			mapPosY = mapPosY + myTankSpeed + 2;
			mapPosX = mapPosX + myTankSpeed + 2;
			tc.bgbf.scroll(myTankSpeed + 2, myTankSpeed + 2);
			tc.bgbf.buffer(true);
		}
	}

	public void moveUpRight() {
		if(mapPosY >= 0 && mapPosX <= M_X - 240) {
			mapPosY = mapPosY - myTankSpeed - 2;
			mapPosX = mapPosX + myTankSpeed + 2;
			System.out.println(myTankSpeed);
			tc.bgbf.scroll(myTankSpeed + 2, -myTankSpeed - 2);
			tc.bgbf.buffer(true);
		}
	}

	public void moveDownLeft() {
		if(mapPosY <= M_Y - 380 && mapPosX >= 0) {
			mapPosY = mapPosY + myTankSpeed + 2;
			mapPosX = mapPosX - myTankSpeed - 2;
			tc.bgbf.scroll(-myTankSpeed - 2, myTankSpeed + 2);
			tc.bgbf.buffer(true);
		}
	}

	public void moveUpLeft() {
		if(mapPosY >= 0 && mapPosX >= 0) {
			mapPosY = mapPosY - myTankSpeed - 2;
			mapPosX = mapPosX - myTankSpeed - 2;
			tc.bgbf.scroll(-myTankSpeed - 2, -myTankSpeed - 2);
			tc.bgbf.buffer(true);
		}
	}

}
