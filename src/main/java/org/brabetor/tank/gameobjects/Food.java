/*
 * Base for pickups: each construction increments the static count and die decrements it, so the
 * count tracks the live food that initFoods caps at three.
 */
package org.brabetor.tank.gameobjects;

import javax.microedition.lcdui.Graphics;

import org.brabetor.tank.GameObject;
import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.util.Rect;

abstract public class Food extends GameObject {
	public static int WIDTH = 12, HEIGHT = 12;
	public static int Xspeed, Yspeed;
	public GameMediator gm;
	public boolean live = true;
	public static int count = 0;
	
	public static int getCount() {
		return count;
	}
	
	protected Food(int x, int y, GameMediator gm) {
		this.x = x;
		this.y = y;
		this.gm = gm;
		count ++;
	}
	
	public abstract void draw(Graphics g);
	public abstract void effect(Tank t);
	public boolean isLive() {
		return live;
	}
	
	public abstract Rect getRect();
	
	/**
	 * Call this once per item, because each call decrements the shared count again.
	 */
	public void die() {
		count --;
		live = false;
		gm.gameObjects.remove(this);
	}
}
