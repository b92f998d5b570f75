/*
 * A faster tank drawn from a 20x20 sprite sheet. Each draw() turns map coordinates into screen
 * coordinates, moves the tank one step with move() and paints the frame given by its facing
 * direction ptdir. Enemies pick random runs and directions inside move() and fire at random. Every
 * shot from fire() adds two DoubleLaserMissile objects at the tank's centre; there is no health
 * bar here.
 */
package org.brabetor.tank.gameobjects.tanks;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.misslie.DoubleLaserMissile;
import org.brabetor.tank.util.Direction;

public class GhostTank extends Tank {

    /**
     * Diagonal steps move 3 on each axis; straight steps move 4.
     */
    int XSPEED = 3;
    int YSPEED = 3;
    public Sprite laserTank;
    public static Image laserTankImg;

    static {
        try {
            // Loaded once for every instance; on failure the stack trace is printed and the image
            // stays null.
            laserTankImg = Image.createImage("/images/tank/LaserTank.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public GhostTank(int x, int y, boolean good, int dir, GameMediator gm) {
        super(x, y, good, dir, gm);
        if (good) {
            GameMediator.myTankSpeed = this.XSPEED;
        }
        // This constructor assigns no rect, so move() writes into the inherited one.
        this.laserTank = new Sprite(laserTankImg, 20, 20);
    }

    public void draw(Graphics g) {
        int x = this.x - this.gm.mapPosX;
        int y = this.y - this.gm.mapPosY;
        // A dead enemy removes itself from the object list, while a dead player is simply skipped.
        if (!this.live && !this.good) {
            this.gm.gameObjects.remove(this);
            return;
        }
        if (!this.live) {
            return;
        }
        // Screen x and y were taken before move(), so the sprite is painted at the position the
        // tank had at the start of the frame.
        move();
        this.laserTank.setFrameSequence(new int[]{this.ptdir});
        this.laserTank.setPosition(x, y);
        // Painting is skipped outside -40..280 horizontally and -40..340 vertically.
        if (x < 280 && x > -40 && y < 340 && y > -40) {
            this.laserTank.paint(g);
        }
        drawOnMap(g);
    }

    protected void move() {
        this.oldX = this.x;
        this.oldY = this.y;
        if (!this.good) {
            if (this.step == 0) {
                // Once step reaches 0, the enemy starts a new run of 8 to 37 moves in a random
                // direction code from 0 to 7.
                this.step = Tank.r.nextInt(30) + 8;
                this.dir = Tank.r.nextInt(8);
            }
            this.step--;
            // Fires on 2 of every 40 moves, aimed along ptdir, which still holds the previous
            // heading because it is updated later in this method.
            if (Tank.r.nextInt(40) > 37) {
                fire(this.ptdir);
            }
        }
        switch (this.dir) {
            case Direction.L:
                this.x -= this.XSPEED + 1;
                break;
            case Direction.LU:
                this.x -= this.XSPEED;
                this.y -= this.YSPEED;
                break;
            case Direction.U:
                this.y -= this.YSPEED + 1;
                break;
            case Direction.UR:
                this.y -= this.YSPEED;
                this.x += this.XSPEED;
                break;
            case Direction.R:
                this.x += this.XSPEED + 1;
                break;
            case Direction.RD:
                this.x += this.XSPEED;
                this.y += this.YSPEED;
                break;
            case Direction.D:
                this.y += this.YSPEED + 1;
                break;
            case Direction.DL:
                this.x -= this.XSPEED;
                this.y += this.YSPEED;
                break;
        }
        // ptdir keeps the last non-STOP heading, both for the sprite frame and for enemy shots.
        if (this.dir != Direction.STOP) {
            this.ptdir = this.dir;
        }
        this.rect.x = this.x;
        this.rect.y = this.y;
        checkBounds();
    }

    /**
     * Each call adds a pair of missiles that differ only in their last argument, 1 and 2. This
     * method has no live check and no rate limit, and it centres the pair using Tank.WIDTH and
     * Tank.HEIGHT.
     */
    public void fire(int dir) {
        int x = this.x + Tank.WIDTH / 2;
        int y = this.y + Tank.HEIGHT / 2;
        this.gm.gameObjects.add(new DoubleLaserMissile(x, y, this.good, dir, this.gm, 1));
        this.gm.gameObjects.add(new DoubleLaserMissile(x, y, this.good, dir, this.gm, 2));
    }
}
