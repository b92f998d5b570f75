/*
 * A health pickup drawn with primitives as a red disk with a white cross. It bounces around the
 * visible area at 4 pixels horizontally and 2 vertically per frame. Touching it restores the tank
 * to 100 hp.
 */
package org.brabetor.tank.gameobjects.foods;

import javax.microedition.lcdui.Graphics;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Food;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.util.Rect;

public class HP extends Food {
	boolean xp = true;
	boolean yp = true;
	public static int Xspeed = 4;
	public static int Yspeed = 2;
	private int drawStep = 0;
	Rect rect = new Rect(x, y, WIDTH, HEIGHT);

	public boolean isLive() {
		return live;
	}

	boolean live = true;

	public HP(int x, int y, GameMediator gm) {
		super(x, y, gm);
		live = true;
	}

	public void draw(Graphics g) {
		int x = this.x-gm.mapPosX;
		int y = this.y-gm.mapPosY;
		if (live) {
			if (drawStep > 6)
				drawStep = 0;
			g.setColor(0xffffff);
			g.fillArc(x - 1, y, WIDTH + 2, HEIGHT, 0, 360);
			g.setColor(0xff0000);
			g.fillArc(x - 3, y - 2, WIDTH + 6, HEIGHT + 4, 0, 360);
			g.setColor(0xffffff);
			g.fillRect(x - 1, y + 4, 13+2, 3);
			g.fillRect(x + 4, y - 1, 4, 13+2);
			drawStep++;

			// Limits are in screen coordinates. The right limit of 240 minus WIDTH turns it back
			// before its body crosses x=240, and the top limit is 30, not 0.
			if (x > 240 - WIDTH) {
				xp = false;
			}
			if (x < 0) {
				xp = true;
			}
			if (y > 300 - HEIGHT) {
				yp = false;
			}
			if (y < 30) {
				yp = true;
			}

			if (xp)
				this.x += 4;
			else
				this.x -= 4;

			if (yp)
				this.y += 2;
			else
				this.y -= 2;
		}
	}

	public void effect(Tank t) {
		// A tank at full health does not consume it, so it keeps bouncing until a damaged tank
		// touches it.
		if (t.hp == 100)
			return;
		t.hp = 100;
		die();
	}

	public void setLive(boolean b) {
		live = b;
	}

	/**
	 * rect is reused and refreshed with world coordinates on each call.
	 */
	public Rect getRect() {
		rect.x = x ;
		rect.y = y ;
		return rect;
	}


}
