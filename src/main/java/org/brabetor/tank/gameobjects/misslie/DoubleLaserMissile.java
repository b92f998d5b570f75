/*
 * A laser shot moving 8 pixels per frame, or 7 per axis on diagonals. The constructor's pos picks
 * one of two muzzle offsets, which move() applies only once and then clears to 0, so the two shots
 * of a pair start side by side. Straight headings are drawn with rounded rectangles and diagonal
 * ones with a frame of a 10x10 sprite sheet. Drawing uses the position from before the move.
 */
package org.brabetor.tank.gameobjects.misslie;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Missile;
import org.brabetor.tank.util.Direction;

public class DoubleLaserMissile extends Missile {
	public Sprite laser;
	public static Image laserImg;
	static {
		try {
			laserImg = Image.createImage("/images/LaserFire.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public DoubleLaserMissile(int x, int y, boolean good, int dir,
			GameMediator gm,int pos) {
		super(x, y, good, dir, gm, pos);
		laser = new Sprite(laserImg, 10, 10);
	}

	private int XSPEED = 8 ;
	private int YSPEED = 8 ;


	public void draw(Graphics g) {
		int x = this.x-gm.mapPosX;
		int y = this.y-gm.mapPosY;
		// Screen position is the world position minus the map offset. No culling is done here.
		switch (dir) {
		case Direction.L:
			g.setColor(0xf24e5c);
			g.drawRoundRect(x, y - 2, 10, 3, 2, 2);
			g.setColor(0xffffff);
			g.fillRect(x + 1, y - 2, 8, 2);
			break;
		case Direction.LU:
			// LU and RD reuse frame 3, and UR and DL reuse frame 2, so each diagonal axis has one
			// image.
			laser.setFrameSequence(new int[] { 3 });
			laser.setPosition(x, y - 3);
			laser.paint(g);
			break;
		case Direction.U:
			g.setColor(0xf24e5c);
			g.drawRoundRect(x, y - 2, 3, 10, 2, 2);
			g.setColor(0xffffff);
			g.fillRect(x + 1, y - 2, 2, 8);
			break;
		case Direction.UR:
			laser.setFrameSequence(new int[] { 2 });
			laser.setPosition(x, y - 3);
			laser.paint(g);
			break;
		case Direction.R:
			g.setColor(0xf24e5c);
			g.drawRoundRect(x, y - 2, 10, 3, 2, 2);
			g.setColor(0xffffff);
			g.fillRect(x + 1, y - 2, 8, 2);
			break;
		case Direction.RD:
			laser.setFrameSequence(new int[] { 3 });
			laser.setPosition(x, y - 3);
			laser.paint(g);
			break;
		case Direction.D:
			g.setColor(0xf24e5c);
			g.drawRoundRect(x, y - 3, 3,10, 2, 2);
			g.setColor(0xffffff);
			g.fillRect(x + 1, y - 2, 2, 8);
			break;
		case Direction.DL:
			laser.setFrameSequence(new int[] { 2 });
			laser.setPosition(x, y - 3);
			laser.paint(g);
			break;
		}
		move();

	}

	@Override
	public void move() {
		switch (dir) {
		case Direction.L:
			// Example: a left shot at (100,50) with pos 1 moves to (92,47) on its first frame, or
			// to (92,57) with pos 2. Later frames change only x.
			if(pos==1)
				y-=3;
			if(pos==2)
				y+=7;
			pos = 0;
			x -= XSPEED;
			break;
		case Direction.LU:
			if(pos==1)
			{	x+=2;
				y-=3;
			}
			if(pos==2){
				x-=2;
				y+=3;
			}
			pos = 0;
			x -= XSPEED-1;
			y -= YSPEED-1;
			break;
		case Direction.U:
			if(pos==1)
				x-=5;
			if(pos==2)
				x+=5;
			pos = 0;
			y -= YSPEED;
			break;
		case Direction.UR:
			if(pos==1)
			{	x-=2;
				y-=3;
			}
			if(pos==2){
				x+=2;
				y+=3;
			}
			pos = 0;
			y -= YSPEED-1;
			x += XSPEED-1;
			
			break;
		case Direction.R:
			if(pos==1)
				y-=3;
			if(pos==2)
				y+=7;
			pos = 0;
			x += XSPEED;
			
			break;
		case Direction.RD:
			if(pos==1)
			{	x-=2;
				y+=3;
			}
			if(pos==2){
				x+=2;
				y-=3;
			}
			pos = 0;
			x += XSPEED-1;
			y += YSPEED-1;
			
			break;
		case Direction.D:
			if(pos==1)
				x-=5;
			if(pos==2)
				x+=5;
			pos = 0;
			y += YSPEED;
			
			break;
		case Direction.DL:
			if(pos==1)
			{	x-=2;
				y-=3;
			}
			if(pos==2){
				x+=2;
				y+=3;
			}
			pos = 0;
			x -= XSPEED-1;
			y += YSPEED-1;
			
			break;
		}
		// rect is synced before checkBounds so that collision tests see the new position.
		rect.x = x;
		rect.y = y;
		checkBounds();
	}
}
