/*
 * Plays a small 10x8-frame explosion once at a fixed world point. The image is loaded once, when
 * the class initializes. Each draw converts to screen coordinates, paints when near the view,
 * advances a frame and dies after a full pass.
 */
package org.brabetor.tank.gameobjects.booms;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Boom;

public class LittleBoom extends Boom {
	private static Image littleBoomImg;
	private Sprite littleBoom;
	private int step = 0;

	static {
		try {
			littleBoomImg = Image.createImage("/images/booms/littleboom.png");
		} catch (IOException e) {
			// On failure the image stays null, and building the Sprite in the constructor will
			// then throw.
			e.printStackTrace();
		}
	}

	public LittleBoom(int x, int y, GameMediator gm) {
		super(x, y, gm);
		littleBoom = new Sprite(littleBoomImg, 10, 8);
		littleBoom.setPosition(x-gm.mapPosX, y-gm.mapPosY);
	}

	public void draw(Graphics g) {
		step++;
		int x = this.x-gm.mapPosX;
		int y = this.y-gm.mapPosY;
		littleBoom.setPosition(x, y);
		if(x<260&&x>-20&&y<320&&y>-20)
		littleBoom.paint(g);
		littleBoom.nextFrame();
		// step counts draw calls. With a 6-frame sequence, die() runs on the sixth call, after
		// each frame has been shown once.
		if (step == littleBoom.getFrameSequenceLength()) {
			die();
		}
	}
}
