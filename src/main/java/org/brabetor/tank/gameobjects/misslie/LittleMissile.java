/*
 * A small round bullet drawn as two filled rounded rectangles. It moves 8 pixels per frame
 * straight, or 7 per axis diagonally. move() keeps the collision rect in sync before bounds
 * checking.
 */
package org.brabetor.tank.gameobjects.misslie;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Missile;
import org.brabetor.tank.util.Direction;

public class LittleMissile extends Missile {
    public static Sprite sp;
    public static Image im;
    /**
     * These are instance fields, so changing one bullet's speed leaves others untouched.
     */
    public int XSPEED = 8;
    public int YSPEED = 8;

    //发射炮弹
    public LittleMissile(int x, int y, boolean good, int dir, GameMediator gm) {
        super(x, y, good, dir, gm);
    }

    public LittleMissile(int x, int y, boolean good, int dir, GameMediator gm,
                         int pos) {
        // pos goes to Missile; nothing in this class reads it.
        super(x, y, good, dir, gm, pos);
    }
    /**
     * 创建一个子弹
     *
     * @param x    x坐标
     * @param y    y座标
     * @param good 是否是自己的子弹
     * @param dir  方向
     * @param gm   游戏协调器
     * @param pos  发射位置
     * @param id   子弹ID
     */
    public LittleMissile(int x, int y, boolean good, int dir, GameMediator gm,
                         int pos, int id) {
        super(x, y, good, dir, gm, pos);
        // Sets the inherited id; the other constructors leave it at its default.
        this.id = id;
    }

    //按移动前的屏幕坐标绘制，只在屏幕附近才画
    public void draw(Graphics g) {
        int x = this.x - gm.mapPosX;
        int y = this.y - gm.mapPosY;
        move();
        // The window lets a bullet up to 10 pixels past the left or top edge still be drawn.
        if (x < 250 && x > -10 && y < 310 && y > -10) {
            g.setColor(0xff7b50);
            // An orange 4x4 body offset by (3,4), with a near-white 2x2 core one pixel further in.
            g.fillRoundRect(x + 3, y + 4, 4, 4, 2, 2);
            g.setColor(0xf0ffff);
            g.fillRoundRect(x + 4, y + 5, 2, 2, 1, 1);
        }

    }

    /**
     * 移动子弹。
     */
    @Override
    public void move() {
        // A dir that matches no branch leaves x and y unchanged, but rect and checkBounds still
        // run.
        if (dir == Direction.L) {
            x -= XSPEED;
        } else if (dir == Direction.LU) {
            x -= XSPEED - 1;
            y -= YSPEED - 1;
        } else if (dir == Direction.U) {
            y -= YSPEED;
        } else if (dir == Direction.UR) {
            y -= YSPEED - 1;
            x += XSPEED - 1;
        } else if (dir == Direction.R) {
            x += XSPEED;
        } else if (dir == Direction.RD) {
            x += XSPEED - 1;
            y += YSPEED - 1;
        } else if (dir == Direction.D) {
            y += YSPEED;
        } else if (dir == Direction.DL) {
            x -= XSPEED - 1;
            y += YSPEED - 1;
        }
        // Example: a UR bullet at (40,100) ends at (47,93), and rect is set to match.
        rect.x = x;
        rect.y = y;
        checkBounds();
    }
}
