/*
 * Base for explosion objects: subclasses draw the animation, die drops the object from the
 * mediator's list, and the move methods shift it by the shared tank speed so it keeps its place
 * while the map scrolls.
 */
package org.brabetor.tank.gameobjects;

import javax.microedition.lcdui.Graphics;

import org.brabetor.tank.GameObject;
import org.brabetor.tank.control.GameMediator;

public abstract class Boom extends GameObject {
	protected int step = 0;
	public static boolean init = false;
	protected GameMediator gm;
	
	protected Boom(int x, int y, GameMediator gm) {
		this.x = x;
		this.y = y;
		this.gm = gm;
	}
	
	public abstract void draw(Graphics g);

	/**
	 * Unlike Missile.die, this adds nothing in its place.
	 */
	public void die() {
		live = false;
		gm.gameObjects.remove(this);
	}

	public void moveX() {
		x += GameMediator.myTankSpeed;
	}
	public void moveY() {
		y += GameMediator.myTankSpeed;
	}
	public void moveXB() {
		x -= GameMediator.myTankSpeed;
	}
	public void moveYB() {
		y -= GameMediator.myTankSpeed;
	}
}
