/*
 * Same one-shot explosion pattern as the other booms, on a 28x23 frame grid. The inherited step
 * counts draw calls until it equals the frame sequence length.
 */
package org.brabetor.tank.gameobjects.booms;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Boom;

public class NormalBoom extends Boom {
	private static Image normalBoomImg;

	static {
		try {
			normalBoomImg = Image.createImage("/images/booms/normalboom.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This field initializer runs after the static block has loaded the image and after super(...)
	 * has set the position fields.
	 */
	private Sprite normalBoom = new Sprite(normalBoomImg, 28, 23);

	public NormalBoom(int x, int y, GameMediator gm) {
		super(x, y, gm);
		normalBoom.setPosition(x-gm.mapPosX, y-gm.mapPosY);
	}

	public void draw(Graphics g) {
		step++;
		int x = this.x-gm.mapPosX;
		int y = this.y-gm.mapPosY;
		normalBoom.setPosition(x, y);
		// Culling window: corner within (-20,260) by (-20,320). Off-view booms still advance and
		// expire.
		if(x<260&&x>-20&&y<320&&y>-20)
		normalBoom.paint(g);
		normalBoom.nextFrame();
		if (step == normalBoom.getFrameSequenceLength()) {
			die();
		}
	}
}
