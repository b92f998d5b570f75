/*
 * A plane-shaped attack drawn as a 140x140 sprite with a shadow offset by (100,100), flying 6
 * pixels per frame or 5 per axis on diagonals. It starts with pos 3: the first draw shifts it 100
 * pixels back against its heading (75 per axis on diagonals) and paints it. move() then sets pos
 * to 4 for every recognized direction, so later draws paint the plane and shadow at the current
 * position.
 */
package org.brabetor.tank.gameobjects.misslie;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Missile;
import org.brabetor.tank.util.Direction;

public class PlaneSeemMissile extends Missile {
	int sx ;
	int sy ;
	int XSPEED = 6 ;
	int YSPEED = 6 ;
	public PlaneSeemMissile(int x, int y, boolean good, int dir,
			GameMediator gm,int pos) {
		super(x, y, good, dir, gm, pos);
	}
	/**
	 * Initialized after super(...) returns, so planeSeemImg and planeSeemShadowImg must be
	 * assigned before the first instance is built.
	 */
	private Sprite planeSeem = new Sprite(planeSeemImg, 140, 140);
	public static Image planeSeemImg;
	private Sprite planeSeemShadow = new Sprite(planeSeemShadowImg, 140, 140);
	public static Image planeSeemShadowImg;

	public void draw(Graphics g) {
		if (pos == 3) {
			// The frame index is dir itself, so the sheet's frame order must follow the Direction
			// constant values.
			planeSeem.setFrameSequence(new int[] { dir });
			switch (dir) {
			case Direction.L:
				// Example: a left-flying plane launched at x=200 is moved to x=300. It then steps
				// left 6 per frame and passes the launch point after about 17 frames.
				x += 100;
				planeSeem.setPosition(x-gm.mapPosX, y-gm.mapPosY);
				planeSeem.paint(g);
				break;
			case Direction.LU:
				x += 75;
				y += 75;
				planeSeem.setPosition(x-gm.mapPosX, y-gm.mapPosY);
				planeSeem.paint(g);
				break;
			case Direction.U:
				// The U case also nudges x by 4.
				x -= 4;
				y += 100;
				planeSeem.setPosition(x-gm.mapPosX, y-gm.mapPosY);
				planeSeem.paint(g);
				break;
			case Direction.UR:
				x -= 75;
				y += 75;
				planeSeem.setPosition(x-gm.mapPosX, y-gm.mapPosY);
				planeSeem.paint(g);
				break;
			case Direction.R:
				x -= 100;
				planeSeem.setPosition(x-gm.mapPosX, y-gm.mapPosY);
				planeSeem.paint(g);
				break;
			case Direction.RD:
				x -= 75;
				y -= 75;
				planeSeem.setPosition(x-gm.mapPosX, y-gm.mapPosY);
				planeSeem.paint(g);
				break;
			case Direction.D:
				y -= 100;
				planeSeem.setPosition(x-gm.mapPosX, y-gm.mapPosY);
				planeSeem.paint(g);
				break;
			case Direction.DL:
				x += 75;
				y -= 75;
				planeSeem.setPosition(x-gm.mapPosX, y-gm.mapPosY);
				planeSeem.paint(g);
				break;
			}
		} else if (pos == 4) {
			// Plane and shadow are culled separately against (-140,380) by (-140,440), so either
			// can show while the other is off view.
			planeSeem.setFrameSequence(new int[] { dir });
			planeSeem.setPosition(x-gm.mapPosX, y-gm.mapPosY);
			planeSeemShadow.setFrameSequence(new int[] { dir });
			planeSeemShadow.setPosition(x-gm.mapPosX + 100, y-gm.mapPosY + 100);
			if(x-gm.mapPosX<380&&x-gm.mapPosX>-140&&y-gm.mapPosY<440&&y-gm.mapPosY>-140)
			planeSeem.paint(g);
			if(x-gm.mapPosX+100<380&&x-gm.mapPosX+100>-140&&y-gm.mapPosY+100<440&&y-gm.mapPosY+100>-140)
			planeSeemShadow.paint(g);
		}
		// Runs after painting, so each frame shows the position from before this step. A pos other
		// than 3 or 4 paints nothing but still moves.
		move();

	}

	@Override
	public void move() {
		switch (dir) {
		case Direction.L:
			pos = 4;
			x -= XSPEED;
			break;
		case Direction.LU:
			pos = 4;
			x -= XSPEED-1;
			y -= YSPEED-1;
			break;
		case Direction.U:
			pos = 4;
			y -= YSPEED;
			break;
		case Direction.UR:
			pos = 4;
			y -= YSPEED-1;
			x += XSPEED-1;
			break;
		case Direction.R:
			pos = 4;
			x += XSPEED;
			break;
		case Direction.RD:
			pos = 4;
			x += XSPEED-1;
			y += YSPEED-1;
			break;
		case Direction.D:
			pos = 4;
			y += YSPEED;
			break;
		case Direction.DL:
			pos = 4;
			x -= XSPEED-1;
			y += YSPEED-1;
			break;
		}
		checkBounds();
	}
}
