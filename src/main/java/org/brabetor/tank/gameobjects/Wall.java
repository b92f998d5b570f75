/*
 * A rectangular obstacle with its own size. Its rect is built once in the constructor, and die()
 * marks it dead and removes it from the mediator's object list.
 */
package org.brabetor.tank.gameobjects;

import javax.microedition.lcdui.Graphics;

import org.brabetor.tank.GameObject;
import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.util.Rect;

public abstract class Wall extends GameObject {
    //宽
    public int WIDTH;
    //高
    public int HEIGHT;
    public GameMediator gm;
    public Rect rect;

    public Wall(int x, int y, int width, int height, GameMediator gameMediator) {
        this.x = x;
        this.y = y;
        WIDTH = width;
        HEIGHT = height;
        gm = gameMediator;
        rect = new Rect(x, y, WIDTH, HEIGHT);
    }

    /**
     * 墙壁绘制
     *
     * @param g
     */
    public abstract void draw(Graphics g);

    public void die() {
        live = false;
        gm.gameObjects.remove(this);
    }

    //see Tank
    public void moveX() {
        // These shifts change x and y only, while rect keeps its constructor coordinates.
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
