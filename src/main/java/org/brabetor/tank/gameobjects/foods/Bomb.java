/*
 * A pickup that drifts diagonally and bounces around the visible area. Touching it refills the
 * tank's shared bomb count to 3, and then it disappears.
 */
package org.brabetor.tank.gameobjects.foods;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Food;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.util.Rect;

public class Bomb extends Food {
	/**
	 * Must be assigned before construction, because the constructor wraps it in a Sprite.
	 */
	public static Image bombImg;
	private Sprite bomb;
	boolean live = true;
	public Rect rect = new Rect(x, y, WIDTH, HEIGHT);

	public Bomb(int x, int y, GameMediator gm) {
		super(x, y, gm);
		bomb = new Sprite(bombImg);
	}

	boolean xp = true;
	boolean yp = true;
	public void draw(Graphics g) {
		int x = this.x-gm.mapPosX;
		int y = this.y-gm.mapPosY;
		if (live) {
			bomb.setPosition(x, y);
			bomb.paint(g);
			// Limits are tested in screen coordinates while the step changes world coordinates, so
			// the pickup stays in view as the map scrolls. It moves 1 pixel horizontally and 2
			// vertically per frame.
			if (x > 225) {
				xp = false;
			}
			if (x < 0) {
				xp = true;
			}
			if (y > 285) {
				yp = false;
			}
			if (y < 30) {
				yp = true;
			}

			if (xp)
				this.x++;
			else
				this.x--;

			if (yp) {
				this.y += 2;
			} else
				this.y -= 2;
		}
	}

	public void effect(Tank t) {
		// When the count is already 3 or more, the pickup stays in play.
		if (Tank.bomb<3)
		{
			Tank.bomb = 3;
			 die();
		}
	}

	public void setLive(boolean b) {
		live = b;
	}

	public boolean isLive() {
		return live;
	}

	public Rect getRect() {
		// Reports world coordinates, not screen ones.
		rect.x = x ;
		rect.y = y;
		return rect;
	}
}
