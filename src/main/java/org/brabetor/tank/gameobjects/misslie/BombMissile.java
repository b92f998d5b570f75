/*
 * An invisible projectile that flies at 6 pixels per frame, or 5 per axis on diagonals, and
 * ignores walls. It drops BigBoom objects into the mediator's list at intervals. It kills any live
 * opposing tank whose rect overlaps its 50x50 box.
 */
package org.brabetor.tank.gameobjects.misslie;

import javax.microedition.lcdui.Graphics;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Missile;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.Wall;
import org.brabetor.tank.gameobjects.booms.BigBoom;
import org.brabetor.tank.util.Direction;
import org.brabetor.tank.util.Rect;

public class BombMissile extends Missile {
	protected int WIDTH = 50;
	protected int HEIGHT = 50;
	private int XSPEED = 6 ;
	private int YSPEED = 6 ;
	public BombMissile(int x, int y, boolean good, int dir, GameMediator gm) {
		super(x, y, good, dir, gm);
	}

	public void draw(Graphics g) {
		// boomstep rises by one per draw. When it reaches 10 a boom is added and it resets to 0,
		// so after a reset a boom appears every eleventh frame.
		if(boomstep==10)
		{
			gm.gameObjects.add(new BigBoom(x,y,gm));
			boomstep = 0;
		}else boomstep++;
		move();
	}

	@Override
	public void move() {
		switch (dir) {
		case Direction.L:
			x -= XSPEED;
			break;
		case Direction.LU:
			x -= XSPEED-1;
			y -= YSPEED-1;
			break;
		case Direction.U:
			y -= YSPEED;
			break;
		case Direction.UR:
			y -= YSPEED-1;
			x += XSPEED-1;
			break;
		case Direction.R:
			x += XSPEED;
			break;
		case Direction.RD:
			x += XSPEED-1;
			y += YSPEED-1;
			break;
		case Direction.D:
			y += YSPEED;
			break;
		case Direction.DL:
			x -= XSPEED-1;
			y += YSPEED-1;
			break;
		}
		checkBounds();
	}

	@Override
	public boolean hitTank(Tank t) {
		// Kills outright through die() rather than lowering hp. Same-side tanks are never hit.
		if (this.getRect().collideRect(t.rect) && t.isLive() && this.good != t.good) {
			t.die();
			return true;
		}
		return false;
	}

	@Override
	public boolean hitWall(Wall w) {
		// Always false, so walls never stop this missile.
		return false;
	}

	@Override
	public Rect getRect() {
		rect.x = x;
		rect.y = y;
		// Forced to this class's 50x50 on each call, so collisions use the blast-sized box.
		rect.height = HEIGHT;
		rect.width = WIDTH;
		return rect;
	}
}
