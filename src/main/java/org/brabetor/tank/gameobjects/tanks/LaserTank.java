/*
 * A fast player tank whose per-frame work all happens in draw(). Each frame it counts a shot
 * cooldown, draws a health bar that reads hp as a percent, moves with the inherited move() and
 * paints its sprite. fire() releases a pair of DoubleLaserMissile objects only when more than 10
 * frames have passed since the last pair, then restarts the count. Nothing is moved or drawn
 * unless the tank is both the player's and alive.
 */
package org.brabetor.tank.gameobjects.tanks;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.misslie.DoubleLaserMissile;

public class LaserTank extends Tank {

    public Sprite laserTank;
    public static int WIDTH = 20;
    public static int HEIGHT = 20;
    /**
     * For a player tank, this speed of 5 is published to GameMediator.myTankSpeed.
     */
    int XSPEED = 5;
    int YSPEED = 5;
    public static Image laserTankImg;
    /**
     * Counts frames since the last shot and is capped at 25 by draw(). fire() needs more than 10,
     * so at most one pair is fired every 11 frames.
     */
    public int step = 0;

    static {
        try {
            laserTankImg = Image.createImage("/images/tank/LaserTank1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public LaserTank(int x, int y, boolean good, int dir, GameMediator gm) {
        super(x, y, good, dir, gm);
        if (good) {
            GameMediator.myTankSpeed = this.XSPEED;
        }
        this.laserTank = new Sprite(laserTankImg, 20, 20);
    }

    public void draw(Graphics g) {
        int x = this.x - this.gm.mapPosX;
        int y = this.y - this.gm.mapPosY;
        // The count advances before the liveness checks, so the cooldown runs even on frames where
        // nothing is drawn.
        if (this.step < 25) {
            this.step++;
        }
        if (!this.live && !this.good) {
            this.gm.gameObjects.remove(this);
            return;
        }
        // hp is read as a percent: below 31 is red, below 65 is yellow, otherwise green. The fill
        // width is 27 * hp / 100, so hp 100 gives 27 px and hp 50 gives 13.
        if (this.good && this.live) {
            g.setColor(0x808080);
            g.fillRect(x - 5, y - 15, WIDTH + 10, 8);
            g.setColor(0x000000);
            g.fillRect(x - 4, y - 14, WIDTH + 8, 6);
            if (this.hp < 31) {
                g.setColor(0xff0000);
            } else if (this.hp < 65) {
                g.setColor(0xffff00);
            } else {
                g.setColor(0x008000);
            }
            g.fillRect(x - 4, y - 14, (WIDTH + 7) * this.hp / 100, 6);
            // move() is not defined in this class, so the inherited one runs; screen x and y were
            // taken before this call.
            move();
            this.laserTank.setFrameSequence(new int[]{this.ptdir});
            this.laserTank.setPosition(x, y);
            if (x < 280 && x > -40 && y < 340 && y > -40) {
                this.laserTank.paint(g);
            }
            drawOnMap(g);
        }
    }

    public void fire(int dir) {
        int x = this.x + WIDTH / 2;
        int y = this.y + HEIGHT / 2;
        if (this.live && this.step > 10) {
            this.gm.gameObjects.add(new DoubleLaserMissile(x, y, this.good, dir, this.gm, 1));
            this.gm.gameObjects.add(new DoubleLaserMissile(x, y, this.good, dir, this.gm, 2));
            // Reset only when a pair is actually fired, which restarts the 11-frame wait.
            this.step = 0;
        }
    }
}
