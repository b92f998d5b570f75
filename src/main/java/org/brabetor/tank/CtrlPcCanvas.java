/*
 * Controller screen that shows key help and tracks the held keypad keys as a 10-bit mask.
 * keyPressed sets a key's bit, keyReleased clears it, and getKey returns the mask for callers to
 * poll. Several held keys combine in the mask. The Exit command ends the MIDlet through TankStart.
 */
package org.brabetor.tank;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CtrlPcCanvas extends Canvas implements CommandListener {

	private Command cmdExit = null;

	private CtrlService ctrlService = null;

	/**
	 * Help lines listing what each keypad key does; paint draws them 20 pixels apart.
	 */
	final String[] strHelp = { "     基本按键说明          ",
			"  1) *键->飞机轰炸        ", "  2) 1键->向左上移动",
			"  3) 2键->向上移动", "  4) 3键->向右上移动", "  5) 4键->向左移动",
			"  6) 6键->向右移动", "  7) 7键->向左下移动", "  8) 8键->向下移动",
			"  9) 9键->向右下移动", "  10) 5键->开火,复活" };

	private int key = 0;

	public CtrlPcCanvas(CtrlService ctrlService) {
		cmdExit = new Command("Exit", Command.EXIT, 1);

		this.addCommand(cmdExit);

		this.ctrlService = ctrlService;

		setCommandListener(this);
	}

	public void commandAction(Command cmd, Displayable dis) {
		if (cmd == cmdExit) {
			TankStart.exitMidlet();
		}
	}

	/**
	 * Bits per key: star 0x1, 9 0x2, 8 0x4, 7 0x8, 6 0x10, 5 0x20, 4 0x40, 3 0x80, 2 0x100, 1
	 * 0x200. For example, holding 2 and 6 gives 0x110. Other keys leave the mask unchanged.
	 */
	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		case Canvas.KEY_STAR:
			key = key | 0x1;
			break;
		case Canvas.KEY_NUM5:
			key = key | 0x20;
			break;
		case Canvas.KEY_NUM9:
			key = key | 0x2;
			break;
		case Canvas.KEY_NUM8:
			key = key | 0x4;
			break;
		case Canvas.KEY_NUM7:
			key = key | 0x8;
			break;
		case Canvas.KEY_NUM6:
			key = key | 0x10;
			break;
		case Canvas.KEY_NUM4:
			key = key | 0x40;
			break;
		case Canvas.KEY_NUM3:
			key = key | 0x80;
			break;
		case Canvas.KEY_NUM2:
			key = key | 0x100;
			break;
		case Canvas.KEY_NUM1:
			key = key | 0x200;
			break;
		default:
			break;
		}
	}

	/**
	 * Each mask is 0x3ff with that key's bit removed, so only that bit clears. For example, 0x110
	 * AND 0x2ff (key 2 released) leaves 0x10.
	 */
	protected void keyReleased(int keyCode) {
		switch (keyCode) {
		case Canvas.KEY_STAR:
			key = key & 0x3fe;
			break;
		case Canvas.KEY_NUM5:
			key = key & 0x3df;
			break;
		case Canvas.KEY_NUM9:
			key = key & 0x3fd;
			break;
		case Canvas.KEY_NUM8:
			key = key & 0x3fb;
			break;
		case Canvas.KEY_NUM7:
			key = key & 0x3f7;
			break;
		case Canvas.KEY_NUM6:
			key = key & 0x3ef;
			break;
		case Canvas.KEY_NUM4:
			key = key & 0x3bf;
			break;
		case Canvas.KEY_NUM3:
			key = key & 0x37f;
			break;
		case Canvas.KEY_NUM2:
			key = key & 0x2ff;
			break;
		case Canvas.KEY_NUM1:
			key = key & 0x1ff;
			break;
		default:
			break;
		}
	}

	public void paint(Graphics g) {
		g.setColor(0xffff64);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		g.setColor(0, 0, 0);

		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
		g.setFont(font);

		// Lines start at y 5 and step 20 pixels down, so the eleventh line sits at y 205.
		for (int i = 0; i < strHelp.length; i++) {
			g.drawString(strHelp[i], 10, 5 + 20 * i,
					Graphics.LEFT | Graphics.TOP);
		}
	}

	public int getKey() {
		return key;
	}

}
