/*
 * Paints the current stage's background into the buffer. drawBuffer picks one of three shared
 * TankClient images by stageBG and draws it into the inherited bg at x, y.
 */
package org.brabetor.tank;

import javax.microedition.lcdui.Graphics;

import org.brabetor.tank.util.BufferedImage;

public class BGBufferedImage extends BufferedImage {
	public BGBufferedImage(int w, int h) {
		super(w, h);
	}

	public void drawBuffer(Graphics g) {
		if (TankClient.stageBG == 0) {
			bg.drawImage(TankClient.backgroundImg, x, y, 0);
		} else if (TankClient.stageBG == 1) {
			bg.drawImage(TankClient.backgroundImg1, x, y, 0);
		} else {
			bg.drawImage(TankClient.backgroundImg2, x, y, 0);
		}
	}
}
