/*
 * Base for shots: subclasses supply draw and move, and hitTank and hitWall test the shot's rect to
 * decide what is hit. die removes the shot from the mediator's list and puts a LittleBoom at its
 * position. The move methods shift it by the shared tank speed like other scrolled objects.
 */
package org.brabetor.tank.gameobjects;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import org.brabetor.tank.GameObject;
import org.brabetor.tank.TankClient;
import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.booms.LittleBoom;
import org.brabetor.tank.util.Rect;

abstract public class Missile extends  GameObject {
    public int id = 0;
    public int XSPEED = 6;
    public int YSPEED = 6;
    public int x, y;
    public int WIDTH = 7, HEIGHT = 7;
    public int dir;
    public Random r = new Random();
    public boolean good;
    public GameMediator gm;
    public Rect rect;
    public int pos = 0;
    public static int count = 0;

    public int boomstep = 9;

    public Missile(int x, int y, boolean good, int dir, GameMediator gm) {
        // The stored position is moved up-left by 3, while rect is built from the unadjusted x and
        // y.
        this.x = x - 3;
        this.y = y - 3;
        this.dir = dir;
        this.gm = gm;
        this.good = good;
        this.rect = new Rect(x, y, WIDTH, HEIGHT);
    }

    /**
     * Same as above but also records pos; hitTank and hitWall register a hit only while pos is
     * below 3.
     */
    public Missile(int x, int y, boolean good, int dir, GameMediator gm, int pos) {
        this.x = x - 3;
        this.y = y - 3;
        this.dir = dir;
        this.gm = gm;
        this.good = good;
        this.pos = pos;
        this.rect = new Rect(x, y, WIDTH, HEIGHT);
    }

    public abstract void draw(Graphics g);

    public abstract void move();

    public void checkBounds() {
        // A shot dies once it is more than 140 beyond the map on any side, for example at x = 741
        // when M_X is 600.
        if(x < -140 || y < -140 || x > GameMediator.M_X + 140 || y > GameMediator.M_Y + 140) {
            die();
        }
    }

    public boolean hitTank(Tank t) {
        // When TankClient.gameClient is false, a shot from the opposite side (good flags differ)
        // kills the tank outright; the shot itself survives only when HEIGHT is 100.
        if(this.rect.collideRect(t.rect) && t.isLive() && this.good != t.good && pos < 3 && !TankClient.gameClient) {
            t.die();
            if(HEIGHT!=100) 
                die();
            return true;
        }
        // Otherwise a shot whose id differs from the tank's takes 15 hp and always dies: hp 20
        // drops to 5 and the tank lives, hp 10 drops to -5 and it dies, and exactly 0 does not
        // kill.
        if(this.rect.collideRect(t.rect) && t.isLive() && this.id != t.id && pos < 3) {
            t.hp -= 15;
            if(t.hp < 0)
                t.die();
            die();

            return true;
        }
        return false;
    }

    public boolean hitWall(Wall w) {
        // A live wall stops the shot unless HEIGHT is 100 or pos is 3 or more, in which case the
        // shot passes through.
        if(this.rect.collideRect(w.rect) && w.isLive() && HEIGHT != 100 && pos < 3) {
            die();
            return true;
        }
        return false;
    }

    public static int getCount() {
        return count;

    }

    public void die() {
        live = false;
        gm.gameObjects.remove(this);
        // The explosion is added after the removal and uses the shot's stored, offset position.
        gm.gameObjects.add(new LittleBoom(x, y, gm));
    }

    public void moveX() {
        x += GameMediator.myTankSpeed;
    }
    public void moveY() {
        y += GameMediator.myTankSpeed;
    }
    public void moveXB() {
        x -= GameMediator.myTankSpeed;
    }
    public void moveYB() {
        y -= GameMediator.myTankSpeed;
    }
}
