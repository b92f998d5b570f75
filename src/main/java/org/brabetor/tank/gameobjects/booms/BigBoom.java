/*
 * Plays a 50x50-frame explosion once at a world point. Each draw converts it to screen coordinates
 * using the mediator's map offset, paints it when it is near the view and advances a frame. It
 * calls die() after one full pass.
 */
package org.brabetor.tank.gameobjects.booms;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Boom;

public class BigBoom extends Boom {
	/**
	 * Must be assigned before any BigBoom is constructed, because the constructor wraps it in a
	 * Sprite.
	 */
	public static Image bigBoomImg;
	private Sprite bigBoom;
	private int step = 0;
	public BigBoom(int x, int y, GameMediator gm) {
		super(x, y, gm);
		bigBoom = new Sprite(bigBoomImg, 50, 50);
		bigBoom.setPosition(x-gm.mapPosX, y-gm.mapPosY); 
	}
	public void draw(Graphics g){
		int x = this.x-gm.mapPosX;
		int y = this.y-gm.mapPosY;
		step++;
		bigBoom.setPosition(x, y);
		if(x<290&&x>-50&&y<350&&y>-50)
		bigBoom.paint(g);
		bigBoom.nextFrame();
		if(step==bigBoom.getFrameSequenceLength())
			die();
	}
}
