/*
 * Main game canvas and loop. The constructor stores itself in the static tc and starts a thread.
 * On each pass the thread reads the keys, then either shows the wait image or, once gameStart is
 * set, draws the buffered background, objects and status panel, checks collisions and level,
 * flushes and sleeps 40 ms. Static fields (images, lives, stage, mode flags, the BlueService link)
 * are shared with the other classes. On the wait screen, game C starts a local game, while game D
 * and FIRE open IndexForm for the client and controller modes.
 */
package org.brabetor.tank;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.booms.BigBoom;
import org.brabetor.tank.gameobjects.foods.Bomb;
import org.brabetor.tank.gameobjects.misslie.PlaneSeemMissile;

public class TankClient extends GameCanvas implements Runnable {

	public static TankClient tc;

	public static Image backgroundImg;// 背景图

	public static Image backgroundImg1;

	public static Image backgroundImg2;

	public static Image waitImg;

	public static int stageBG = 0;

	public static Image map;

	public Graphics g;

	public static boolean GameRun = true;// 游戏的开关

	public static final int G_W = 240;

	public static final int G_H = 300;

	public static int life = 5;

	public static int stage = 0;

	public static boolean showLife = false;

	public static boolean showStage = false;

	private static int drawStringStep = 0;

	private static int drawColorStep = 0;

	public static boolean gameStart = false;

	public static boolean gameClient = false;

	public static boolean gameCtrl = false;

	// 游戏对象生成器
	public GameMediator gm = new GameMediator(this);

	// 使用超缓冲
	public BGBufferedImage bgbf = new BGBufferedImage(G_W + 10, G_H + 10);

	private int drawStep = 21;

	private int orgk = 0;

	public static BlueService bs = null;

	static {
		try {
			// 加载游戏的图片资源
			backgroundImg = Image.createImage("/images/BG.jpg");
			backgroundImg1 = Image.createImage("/images/BG1.jpg");
			backgroundImg2 = Image.createImage("/images/BG2.jpg");

			waitImg = Image.createImage("/images/wait.jpg");

			map = Image.createImage("/images/MAP.png");

			PlaneSeemMissile.planeSeemImg = Image
					.createImage("/images/plane/Plane.png");

			PlaneSeemMissile.planeSeemShadowImg = Image
					.createImage("/images/plane/PlaneShadow.png");

			BigBoom.bigBoomImg = Image.createImage("/images/booms/bigboom.png");

			Bomb.bombImg = Image.createImage("/images/Bomb.png");

			System.out.println("执行");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected TankClient() {
		super(false);
		this.setFullScreenMode(true);

		// tc must be set before the thread starts, because run loops only while tc is this object.
		tc = this;

		g = this.getGraphics();

		Thread t = new Thread(this);
		t.start();

	}

	// 监听键盘事件
	public void input() {
		int k = this.getKeyStates();
		// A hidden canvas takes no keys, as on a phone, so a key that led away from the wait
		// screen is not taken again.
		if (!this.isShown()) {
			k = 0;
		}

		if (gameStart) {
			gm.myTank.input(k);

			// Only changes are sent, because orgk keeps the previous pass's state. Pressing a key
			// sends once, holding it sends nothing more, and releasing it sends again.
			if (k != orgk && gameClient) {
				// 发送过去
				bs.sendK(k, GameMediator.id);
			}

			orgk = k;

		} else if (k == GameCanvas.GAME_C_PRESSED) {
			gameStart = true;

			// Walls, tanks and foods are set up first, and the player's tank is added to
			// gameObjects last.
			gm.initWalls("day");

			// 游戏初始化
			gm.initTanks();
			gm.initFoods();

			gm.gameObjects.add(gm.myTank);

		} else if (k == GameCanvas.GAME_D_PRESSED) {
			gameClient = true;

			// These are static, so client mode changes the speed of every tank.
			Tank.XSPEED = 3;
			Tank.YSPEED = 3;

			showStage = false;

			TankStart.navigateTo(new IndexForm());

		} else if (k == GameCanvas.FIRE_PRESSED) {
			gameCtrl = true;

			TankStart.navigateTo(new IndexForm());
		}
	}

	// 线程体
	public void run() {
		while (tc == this) {
			input();
			if (gameStart) {
				// ////使用超缓冲的做法
				bgbf.paint(g);

				gm.drawObjects(g);

				drawInfo(g);

				gm.checkCollides();

				// Only a local game checks for the next level. When checkLevel reports true, the
				// buffer is refilled with the background chosen by stageBG.
				if (!gameClient) {
					if (gm.checkLevel()) {

						bgbf.drawBuffer(g);

					}
				}

				this.flushGraphics();

				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			} else {
				g.drawImage(waitImg, 0, 0, 0);

				this.flushGraphics();
			}
		}

	}

	private void drawInfo(Graphics g) {

		// 画血量
		g.setColor(0xFFFFFF);

		g.drawString("HP: " + gm.myTank.hp, 10, 13, 0);

		// ////画血条
		g.setColor(0xFFFFFF);
		g.fillRect(49, 20, 76, 5);

		g.setColor(0x696969);
		g.fillRect(50, 21, 75, 4);

		// Below 31 HP the bar is red, from 31 to 64 yellow, otherwise green.
		if (gm.myTank.hp < 31) {
			g.setColor(0xff0000);
		} else if (gm.myTank.hp < 65) {
			g.setColor(0xffff00);
		} else {
			g.setColor(0x008000);
		}

		// The width is 38*hp/50 in integer math. For example, hp 100 gives 76 pixels and hp 25
		// gives 19.
		g.fillRect(50, 20, 38 * gm.myTank.hp / 50, 4);

		// //画炸弹
		g.setColor(0xFFFFFF);
		g.drawString("SUPER BOMB:", 10, 27, 0);

		// Only counts 1 to 3 draw bombs, 16 pixels apart. Zero or more than 3 draws none.
		switch (Tank.bomb) {
		case 1:

			g.drawImage(Bomb.bombImg, 80, 30, 0);

			break;
		case 2:
			g.drawImage(Bomb.bombImg, 80, 30, 0);
			g.drawImage(Bomb.bombImg, 96, 30, 0);

			break;
		case 3:
			g.drawImage(Bomb.bombImg, 80, 30, 0);
			g.drawImage(Bomb.bombImg, 96, 30, 0);
			g.drawImage(Bomb.bombImg, 112, 30, 0);

			break;
		}

		// //画命
		g.drawString("LIFE: " + (life - 1), 10, 40, 0);

		if (showStage) {
			shadowStringRun("STAGE:  " + stage, 75, 250, g);
		}

		if (showLife) {
			shadowStringRun("LIFE  left:  " + (life - 1), 70, 250, g);
		}

		// //提示复活
		if (gm.myTank.hp == 0) {
			shadowStringRun("Press 5 To Reborn", 40, 250, g);
		}

		if (life == 0) {

			shadowStringRun("GAME     OVER", 50, 140, g);
			shadowStringRun("YOUR     LOSE", 50, 160, g);

			showLife = false;
			GameRun = false;
		}

		// ////画地图

		g.drawImage(map, 160, 10, 0);

		g.setColor(0x008000);

		// The minimap frame moves one pixel per ten map units. For example, mapPosX 300 puts it at
		// x 190.
		g.drawRect(160 + gm.mapPosX / 10, 10 + gm.mapPosY / 10, 24, 30);

		// ////画虚拟键盘
		g.setColor(0x000000);

		g.fillRect(0, 300, 240, 20);

		g.setColor(0xFFFFFF);

		g.setFont(Font.getFont(Font.getDefaultFont().getFace(), Font
				.getDefaultFont().getStyle(), Font.SIZE_SMALL));

		g.drawString("MENU", 5, 300, 0);

		g.drawString("EXIT", 210, 300, 0);

	}

	/**
	 * Draws s with a black shadow at (+1, +2), alternating red and yellow each call. Both counters
	 * are static and shared by every message. Showing stage and life together advances them twice
	 * per frame, so both vanish after 75 frames instead of 150. The 150th call draws nothing and
	 * hides both flags, whichever message made it.
	 */
	public static void shadowStringRun(String s, int x, int y, Graphics g) {
		if (drawStringStep >= 150) {
			drawStringStep = 0;

			showLife = false;
			showStage = false;

			return;
		}

		if (drawColorStep >= 2) {
			drawColorStep = 0;
		}

		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_LARGE));

		g.setColor(0x000000);
		g.drawString(s, x + 1, y + 2, 0);

		if (drawColorStep == 0) {
			g.setColor(0xFF0000);
		}

		if (drawColorStep == 1) {
			g.setColor(0xFFFF00);
		}

		g.drawString(s, x, y, 0);

		drawStringStep++;
		drawColorStep++;
	}
}
