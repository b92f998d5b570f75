/*
 * A heavy tank that survives several hits. Each draw() turns map coordinates into screen
 * coordinates, draws the player's health bar, advances the tank with move() and paints its 20x20
 * sprite, using the facing direction ptdir as the frame. Enemies steer themselves inside move()
 * and call fire() at random. die() spends one hp per call and destroys the tank, replacing it with
 * an explosion, only once hp is already 0.
 */
package org.brabetor.tank.gameobjects.tanks;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.booms.NormalBoom;
import org.brabetor.tank.gameobjects.misslie.DoubleLaserMissile;
import org.brabetor.tank.util.Direction;
import org.brabetor.tank.util.Rect;

public class BigTank extends Tank {

    public Sprite bigTank;
    /**
     * Loaded once for all instances in the static block; if loading fails the stack trace is
     * printed and the image stays null.
     */
    public static Image bigTankImg;
    /**
     * Per-axis step in pixels: diagonal moves use 2 on each axis, and straight moves add 1 for a
     * step of 3.
     */
    int XSPEED = 2;
    int YSPEED = 2;
    public static int WIDTH = 20;
    public static int HEIGHT = 20;
    /**
     * Hits absorbed before the killing one: die() must be called five times, four to bring hp from
     * 4 to 0 and a fifth to destroy the tank.
     */
    int hp = 4;

    static {
        try {
            bigTankImg = Image.createImage("/images/tank/bigtank1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public BigTank(int x, int y, boolean good, int dir, GameMediator gm) {
        super(x, y, good, dir, gm);
        if (good) {
            // A player tank publishes its speed of 2 to the static GameMediator.myTankSpeed.
            GameMediator.myTankSpeed = this.XSPEED;
        }
        bigTank = new Sprite(BigTank.bigTankImg, 20, 20);
        // Collision box in map coordinates; move() keeps its x and y in step with the tank.
        this.rect = new Rect(x, y, BigTank.WIDTH, BigTank.HEIGHT);
    }

    public void draw(Graphics g) {
        // Screen position is map position minus the map scroll offset. It is taken before move(),
        // so this frame paints where the tank started.
        int x = this.x - this.gm.mapPosX;
        int y = this.y - this.gm.mapPosY;
        // A dead enemy drops itself from the shared object list on its next draw; a dead player
        // stays in the list but is no longer drawn.
        if (!this.live && !this.good) {
            this.gm.gameObjects.remove(this);
            return;
        }
        if (this.good && this.live) {
            // Health bar: grey frame, black trough, then a red fill below 31 percent, yellow below
            // 65, else green. hp counts 4 hits, so hp * 25 is the percent; hp 4 fills all 27 px.
            g.setColor(0x808080);
            g.fillRect(x - 5, y - 15, BigTank.WIDTH + 10, 8);
            g.setColor(0x000000);
            g.fillRect(x - 4, y - 14, BigTank.WIDTH + 8, 6);
            if (this.hp * 25 < 31) {
                g.setColor(0xff0000);
            } else if (this.hp * 25 < 65) {
                g.setColor(0xffff00);
            } else {
                g.setColor(0x008000);
            }
            g.fillRect(x - 4, y - 14, (BigTank.WIDTH + 7) * this.hp * 25 / 100, 6);
        }
        if (!this.live) {
            return;
        }
        // Because moving happens inside draw, the tank advances one step per rendered frame.
        move();
        // The frame index equals the last facing direction, so the image's frames must follow
        // direction-code order.
        this.bigTank.setFrameSequence(new int[]{this.ptdir});
        this.bigTank.setPosition(x, y);
        // Painting is skipped when the screen position lies outside -40..280 horizontally or
        // -40..340 vertically.
        if (x < 280 && x > -40 && y < 340 && y > -40) {
            this.bigTank.paint(g);
        }

        drawOnMap(g);
    }

    public void die() {
        // Example: from hp 4 the first four calls bring hp to 0, and the fifth call removes the
        // tank.
        if (this.hp > 0) {
            this.hp--;
        } else {
            setLive(false);
            this.gm.gameObjects.remove(this);
            if (!this.good) {
                // Only enemies count down the shared enemy total.
                Tank.enemyTankCount--;
            }
            // The explosion is placed at the tank's top-left map coordinates.
            this.gm.gameObjects.add(new NormalBoom(this.x, this.y, this.gm));
        }
    }

    protected void move() {
        // The position is recorded before any change, so the pre-step location stays available
        // after this step.
        this.oldX = this.x;
        this.oldY = this.y;
        if (!this.good) {
            // When the step counter runs out, an enemy picks a new run of 8 to 37 moves and a
            // random direction code from 0 to 7.
            if (this.step == 0) {
                this.step = Tank.r.nextInt(30) + 8;
                this.dir = Tank.r.nextInt(8);
            }
            this.step--;
            // nextInt(40) above 37 means 38 or 39, so an enemy fires on 2 of every 40 moves, which
            // is 5 percent.
            if (Tank.r.nextInt(40) > 37) {
                fire();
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
        // The last real heading is kept when the tank is stopped, so the sprite frame and shots
        // still face that way.
        if (this.dir != Direction.STOP) {
            this.ptdir = this.dir;
        }
        this.rect.x = this.x;
        this.rect.y = this.y;
        // Bounds are checked after rect is synced, so checkBounds sees the new position.
        checkBounds();
    }

    public void fire() {
        if (!this.live) {
            return;
        }
        // The missile starts at the tank's centre, which is top-left plus half of 20 on each axis.
        int x = this.x + BigTank.WIDTH / 2;
        int y = this.y + BigTank.HEIGHT / 2;
        this.gm.gameObjects.add(new DoubleLaserMissile(x, y, this.good, this.ptdir, this.gm, 0));
    }
}
