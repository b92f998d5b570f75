package org.brabetor.tank;

import javax.microedition.lcdui.Graphics;

import org.brabetor.tank.util.Rect;

/**
 * Base of every object in GameMediator.gameObjects: tanks, missiles, walls, booms and foods.
 */
public abstract class GameObject {
	public int x, y;

	public boolean live = true;

	public boolean isLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public abstract void draw(Graphics g);

	/**
	 * Subclasses with a hit box return it here.
	 */
	public Rect getRect() {
		return null;
	}
}
