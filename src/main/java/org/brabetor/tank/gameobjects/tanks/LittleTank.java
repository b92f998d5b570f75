/*
 * The basic tank, which also carries an id and a name. draw() advances a shot cooldown, draws the
 * player's health bar, moves the tank and paints it through one Sprite shared by every instance.
 * fire() chooses its behaviour by side and mode. A player fires an id-tagged LittleMissile after
 * the cooldown. An enemy fires on every call when TankClient.gameClient is false, and only with
 * the cooldown and its id when it is true.
 */
package org.brabetor.tank.gameobjects.tanks;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.TankClient;
import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.misslie.LittleMissile;

public class LittleTank extends Tank {

    /**
     * This sprite is static, so every LittleTank paints through the same object. draw() sets its
     * frame and position right before each paint, which keeps instances from showing each other's
     * state.
     */
    public static Sprite sp;
    public static Image im;
    private int step = 0;

    static {
        try {
            im = Image.createImage("/images/tank/littletank.png");
            // Built only if the image loaded; an IOException leaves both im and sp null.
            sp = new Sprite(im, 20, 20);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public LittleTank(int x, int y, boolean good, int dir, GameMediator gm) {
        super(x, y, good, dir, gm);
        if (good) {
            // A player tank publishes the shared Tank.XSPEED as its speed.
            GameMediator.myTankSpeed = Tank.XSPEED;
        }
    }
    public LittleTank(int x, int y, boolean good, int dir, GameMediator gm,int id,String name) {
        super(x, y, good, dir, gm);
        // Publishes the speed for either side and replaces the shared static sprite, which changes
        // the sprite for every existing LittleTank.
        GameMediator.myTankSpeed = Tank.XSPEED;
        sp = new Sprite(im, 20, 20);
        // id and name are inherited fields; fire() passes id to the missiles it creates.
        this.id=id;
        this.name=name;
    }

    public void draw(Graphics g) {
        int x = this.x - this.gm.mapPosX;
        int y = this.y - this.gm.mapPosY;
        // Cooldown frames, capped at 25; fire() needs more than 10.
        if (this.step < 25) {
            this.step++;
        }
        if (!this.live && !this.good) {
            this.gm.gameObjects.remove(this);
            return;
        }
        if (this.good && this.live) {
            g.setColor(0x808080);
            g.fillRect(x - 5, y - 15, Tank.WIDTH + 10, 8);
            g.setColor(0x000000);
            g.fillRect(x - 4, y - 14, Tank.WIDTH + 8, 6);
            // hp is read as a percent: hp 100 fills 27 px in green, and hp 30 fills 8 px in red.
            if (this.hp < 31) {
                g.setColor(0xff0000);
            } else if (this.hp < 65) {
                g.setColor(0xffff00);
            } else {
                g.setColor(0x008000);
            }
            g.fillRect(x - 4, y - 14, (Tank.WIDTH + 7) * this.hp / 100, 6);
        }
        if (!this.live) {
            return;
        }
        move();
        sp.setFrameSequence(new int[]{this.ptdir});
        sp.setPosition(x, y);
        if (x < 280 && x > -40 && y < 340 && y > -40) {
            sp.paint(g);
        }
        drawOnMap(g);
    }

    public void fire(int dir) {
        // A player shot needs more than 10 frames since the previous one. A player still inside
        // the cooldown falls through both branches and fires nothing.
        if (this.step > 10 && this.good) {
            if (!this.live) {
                return;
            }
            int x = this.x + Tank.WIDTH / 2;
            int y = this.y + Tank.HEIGHT / 2;
            this.gm.gameObjects.add(new LittleMissile(x, y, this.good, dir, this.gm, 0,this.id));
            this.step = 0;
            return;
        }
        if (!this.good) {
            if (!this.live) {
                return;
            }
            // When not running as a game client, enemies fire on every call with no cooldown and
            // use the missile constructor without an id.
            if (!TankClient.gameClient) {
                int x = this.x + Tank.WIDTH / 2;
                int y = this.y + Tank.HEIGHT / 2;
                this.gm.gameObjects.add(new LittleMissile(x, y, this.good, dir, this.gm, 0));
            }else {
                // As a game client, enemy shots follow the same 11-frame cooldown as the player
                // and carry the tank id.
                if(this.step>10){
                    int x = this.x + Tank.WIDTH / 2;
                    int y = this.y + Tank.HEIGHT / 2;
                    this.gm.gameObjects.add(new LittleMissile(x, y, this.good, dir, this.gm, 0,id));
                    this.step = 0;
                }
            }
        }
    }
}
