/*
 * Provides the shared behaviour of every tank: key handling, movement, map scrolling, collisions,
 * firing, eating food and taking hits. input() turns key bits into the four flags, and
 * locateDirection() turns the flags into dir. move() saves the old position, lets enemies pick a
 * random heading, steps by dir, syncs rect and then calls checkBounds(), which scrolls the map
 * through GameMediator for the player tank. stay() and the collision methods rely on oldX/oldY
 * from the last move(). The statics bomb, r and enemyTankCount are shared by all tanks.
 */
package org.brabetor.tank.gameobjects;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import org.brabetor.tank.GameObject;
import org.brabetor.tank.TankClient;
import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.booms.NormalBoom;
import org.brabetor.tank.gameobjects.misslie.BombMissile;
import org.brabetor.tank.gameobjects.misslie.DoubleLaserMissile;
import org.brabetor.tank.gameobjects.misslie.PlaneSeemMissile;
import org.brabetor.tank.util.Direction;
import org.brabetor.tank.util.Rect;

/*
坦克的游戏对象基类
实现坦克的移动、边界检查、按键输入、发射、碰撞、吃食物、死亡等行为。
包括坦克的生命值、炸弹数量、当前方向、炮筒方向、是否为我方坦克等属性。
敌方坦克随机换方向移动。
*/
public abstract class Tank extends GameObject {
    /**
     * oldX/oldY start at the spawn point, so a stay() before the first move() keeps the tank
     * there; every non-player tank adds one to the shared enemy count.
     */
    public Tank(int x, int y, boolean good, int dir, GameMediator gm) {
        this.gm = gm;
        this.x = x;
        this.y = y;
        this.good = good;
        this.dir = dir;
        oldX = x;
        oldY = y;
        rect = new Rect(x, y, WIDTH, HEIGHT);
        if (!good)
            enemyTankCount++;
    }

    public abstract void draw(Graphics g);

    //id
    public int id = 0;
    //名字
    public String name = "";
    //宽
    public static int WIDTH = 15;
    //高
    public static int HEIGHT = 15;
    //水平移动速度
    public static int XSPEED = 6;
    //竖直移动速度
    public static int YSPEED = 6;
    //老的位置
    public int oldX, oldY;
    //血量 生命值
    public int hp = 100;
    //特殊炸弹数量
    public static int bomb = 3;
    //超级激光弹
    public static int suMissiles = 150;
    //坦克上下左右移动的标志
    public boolean bL = false, bU = false, bR = false, bD = false;
    //是否按下开火键
    public boolean bF = false;
    //是否为我方坦克
    public boolean good;
    //随机数
    public static Random r = new Random();
    //坦克移动的步数
    public int step = r.nextInt(5) + 5;
    //按键计步器，用于限制炸弹发射频率
    public int kstep = 0;
    //坦克的方向
    public int dir = Direction.STOP;
    //炮筒方向（最后一次非停止的方向）
    public int ptdir = Direction.D;
    //游戏中介者
    public GameMediator gm;
    //敌人坦克总数
    public static int enemyTankCount = 0;
    public static int drawStep = 0;
    /**
     * Only move() copies x and y into rect; stay(), the collision nudges and the map-shift methods
     * change x and y without touching it.
     */
    public Rect rect;

    //坦克在地图内时，我方坦克靠近屏幕边缘则移动地图；
    //坦克超出地图时，把坦克拉回地图边界内
    protected void checkBounds() {

        // The world is 600 by 400. The view is 240 by 300, with a 25-pixel margin that triggers
        // scrolling. For example, with mapPosY 0, a player at y 265 passes 265 >= 300-15-25 = 260
        // and scrolls down.
        if (x > 0 && x < 600 - HEIGHT && y > 0 && y < 400 - HEIGHT) {

            //碰南
            if (good && y - gm.mapPosY >= 300 - HEIGHT - 25 && good && x - gm.mapPosX <= 240 - WIDTH - 25 && good && x >= 25) {
                gm.moveDown();
            }

            //碰西
            if (good && x - gm.mapPosX <= 25 && good && y - gm.mapPosY <= 300 - HEIGHT - 25 && good && y - gm.mapPosY >= HEIGHT + 25) {
                gm.moveLeft();
            }

            //碰东
            if (good && x - gm.mapPosX >= 240 - WIDTH - 25 && good && y - gm.mapPosY <= 300 - HEIGHT - 25 && good && y - gm.mapPosY >= HEIGHT + 25) {
                gm.moveRight();
            }

            //碰北
            if (good && y - gm.mapPosY <= HEIGHT + 25 && good && x - gm.mapPosX <= 240 - WIDTH - 25 && good && x - gm.mapPosX >= 25) {
                gm.moveUp();
            }

            //碰东南
            if (good && y - gm.mapPosY >= 300 - HEIGHT - 25
                    && good && x - gm.mapPosX >= 240 - WIDTH - 25) {
                // The edge checks above limit the other axis to the middle band, so when both axes
                // are past their margins these diagonal checks do the scrolling.
                gm.moveDownRight();
            }

            //碰东北
            if (good && y - gm.mapPosY <= HEIGHT + 25
                    && good && x - gm.mapPosX >= 240 - WIDTH - 25) {
                gm.moveUpRight();
            }

            //碰西南
            if (good && y - gm.mapPosY >= 300 - HEIGHT - 25
                    && good && x - gm.mapPosX <= 25) {
                gm.moveDownLeft();
            }

            //碰西北
            if (good && y - gm.mapPosY <= HEIGHT + 25
                    && good && x - gm.mapPosX <= 25) {
                gm.moveUpLeft();
            }

            /*
             *把我方坦克推回可视区域内
             */
            if (good && y - gm.mapPosY < HEIGHT + 25 && gm.mapPosY > 0) {
                // The offset limits 100 and 360 are the world size less the view. Once the map can
                // scroll no further, the tank is not pushed back and can reach the edge of the
                // view.
                this.y += gm.myTankSpeed; //Y从上向下递增
            }

            if (good && y - gm.mapPosY > 300 - HEIGHT - 25 && gm.mapPosY < 100) {
                this.y -= gm.myTankSpeed;
            }

            if (good && x - gm.mapPosX > 240 - WIDTH - 25 && gm.mapPosX < 360) { // X向右递增
                this.x -= gm.myTankSpeed;
            }

            if (good && x - gm.mapPosX < 25 && gm.mapPosX > 0) {
                this.x += gm.myTankSpeed;
            }

        } else {

            // The else-if chain clamps one axis per call: at x -3 and y -2 only x becomes 0, and y
            // is clamped on a later call.
            if (x < 0)
                x = 0;
            else if (x > 600 - HEIGHT)
                x = 600 - HEIGHT;
            else if (y < 0)
                y = 0;
            else if (y > 400 - HEIGHT)
                y = 400 - HEIGHT;
        }
    }

    /**
     * 在小地图上绘制坦克位置，敌方红色，我方蓝色
     * @param g
     */
    protected void drawOnMap(Graphics g) {

        if (!good) {
            g.setColor(0xff0000);
            // The minimap is drawn at 1/10 scale from (160,10), so the 600 by 400 world maps to x
            // 160..220 and y 10..50.
            g.fillRoundRect(160 + x /
                    10, 10 + y / 10, 3, 3, 1, 1);
        } else {
            g.setColor(0x0000ff);
            g.fillRoundRect(160 + x /
                    10, 10 + y / 10, 3, 3, 1, 1);
        }
    }

    /**
     * 坦克的移动
     * 敌方坦克随机换方向，然后按方向更新位置并检查边界。
     */
    protected void move() {
        // The position is saved before any change, so stay() undoes exactly this step.
        oldX = x;
        oldY = y;
        //敌方坦克且非联网客户端
        if (!good && !TankClient.gameClient) {
            //方向步数计步器 --
            if (step == 0) {
                //步数为0 则获取新的步数
                step = r.nextInt(30) + 8;
                //随机选一个新方向
                // nextInt(8) gives 0..7. The new step is 8..37 moves, while the initial step is
                // 5..9.
                dir = r.nextInt(8);
            }
            //方向步数减减
            step--;
            //5%概率开枪
            if (r.nextInt(40) > 37) {
                // Tank.fire(int) adds missiles only for a live player tank, so for enemies this
                // call makes shots only if a subclass overrides it.
                fire(ptdir);
            }
        }
        //根据坦克的方向，更新坦克的位置
        if (dir == Direction.L) x -= XSPEED + 1;
        else if (dir == Direction.LU) {
            x -= XSPEED;
            y -= YSPEED;
        } else if (dir == Direction.U) y -= YSPEED + 1;
        else if (dir == Direction.UR) {
            y -= YSPEED;
            x += XSPEED;
        } else if (dir == Direction.R) x += XSPEED + 1;
        else if (dir == Direction.RD) {
            x += XSPEED;
            y += YSPEED;
        } else if (dir == Direction.D) y += YSPEED + 1;
        else if (dir == Direction.DL) {
            x -= XSPEED;
            y += YSPEED;
        }

        // rect is synced before checkBounds(), so any clamp or push-back done there is not in rect
        // until the next move().
        rect.x = x;
        rect.y = y;
        // A stopped tank keeps firing in the last direction it moved.
        if (dir != Direction.STOP) {
            ptdir = dir;
        }
        checkBounds();
    }

    /*
    方向判断
     */
    protected void locateDirection() {
        // Only combinations with at most one flag per axis are mapped, and any other combination
        // leaves dir unchanged. input() clears the opposite flag whenever it sets one, so it never
        // produces those other combinations.
        if (bL && !bU && !bR && !bD)
            dir = Direction.L;
        else if (bL && bU && !bR && !bD)
            dir = Direction.LU;
        else if (!bL && bU && !bR && !bD)
            dir = Direction.U;
        else if (!bL && bU && bR && !bD)
            dir = Direction.UR;
        else if (!bL && !bU && bR && !bD)
            dir = Direction.R;
        else if (!bL && !bU && bR && bD)
            dir = Direction.RD;
        else if (!bL && !bU && !bR && bD)
            dir = Direction.D;
        else if (bL && !bU && !bR && bD)
            dir = Direction.DL;
        else if (!bL && !bU && !bR && !bD)
            dir = Direction.STOP;
    }

    /**
     * 碰撞后回到上一次的位置
     */
    public void stay() {
        x = oldX;
        y = oldY;
    }

    /**
     * 处理按键状态位
     */
    public void input(int keys) {//全局计步器
        // kstep is capped at 20 and must exceed 15 for a bomb. After a bomb resets it to 0, the
        // next bomb needs 16 more calls.
        if (kstep < 20) kstep++;
        //上
        if ((keys & GameCanvas.UP_PRESSED) > 0) {
            // Bits are tested in this order, and a later bit overrides an earlier one on the same
            // axis. For example, LEFT and RIGHT together leave only bR set.
            bU = true; bD = false;
        }
        //左
        if ((keys & GameCanvas.LEFT_PRESSED) > 0) {
            bL = true; bR = false;
        }
        //右
        if ((keys & GameCanvas.RIGHT_PRESSED) > 0) {
            bR = true; bL = false;
        }
        //下
        if ((keys & GameCanvas.DOWN_PRESSED) > 0) {
            bD = true; bU = false;
        }
        //左上
        if ((keys & GameCanvas.GAME_A_PRESSED) > 0) {
            bU = true; bL = true;
            bD = false; bR = false;
        }
        //右上
        if ((keys & GameCanvas.GAME_B_PRESSED) > 0) {
            bU = true; bR = true;
            bD = false; bL = false;
        }
        //左下
        if ((keys & GameCanvas.GAME_C_PRESSED) > 0) {
            bD = true; bL = true;
            bR = false; bU = false;
        }
        //炸弹
        if ((keys & GameCanvas.GAME_D_PRESSED) > 0 && bomb > 0 && kstep > 15) {
            this.koFire();
            bomb--;
            kstep = 0;
        }
        //开火
        if ((keys & GameCanvas.FIRE_PRESSED) > 0 && TankClient.GameRun) {
            bF = true;
            // fire runs before the revive below, so the press that revives a dead player adds no
            // laser, only the eight bombs from superFirex.
            this.fire(ptdir);

            //我方坦克已死亡且还有命时复活
            if (good && !live && TankClient.life >= 1) {
                live = true;
                hp = 100;
                //复活时向八个方向发射炸弹
                this.superFirex(true);
                TankClient.life--;
                TankClient.showLife = true;
            }

            if (!TankClient.gameStart)
                TankClient.gameStart = true;
        }

        // Flags clear only when no key at all is held. Pressing just fire keeps the flags from
        // earlier calls, so the tank keeps moving.
        if (keys == 0) {
            bD = false; bR = false;
            bL = false; bU = false;
            bF = false;
        }
        locateDirection();
    }

    /**
     * 坦克碰撞坦克：双方回到上一次的位置，
     * 若旧位置仍然重叠，当前坦克向左上移动一个像素
     */
    public boolean collideTank(Tank t) {
        // The this != t test makes a tank ignore itself when checked against a list that contains
        // it. Both tanks are reverted.
        if (rect.collideRect(t.rect) && this != t && t.isLive() && isLive()) {
            this.stay();
            t.stay();

            Rect oldrect = new Rect(oldX, oldY, WIDTH, HEIGHT);//旧位置
            Rect oldtrect = new Rect(t.oldX, t.oldY, WIDTH, HEIGHT);
            // Only this tank moves, one pixel up-left per call, so tanks whose old positions
            // overlap drift apart over several calls.
            if (oldrect.collideRect(oldtrect)) {
                x--;
                y--;
                return true;
            }
            return true;
        }
        return false;

    }

    /**
     * 坦克碰撞墙：回到上一次的位置，
     * 若旧位置仍与墙重叠，则把坦克移到墙的下方
     */
    public boolean collideWall(Wall w) {
        // Returns true only when the tank is relocated; a collision that stay() alone resolves
        // returns false.
        if (w.isLive() && rect.collideRect(w.rect)) {
            stay();
            Rect oldrect = new Rect(oldX, oldY, WIDTH, HEIGHT);//旧位置矩形
            if (oldrect.collideRect(w.rect)) {

                // x gets a random offset in 0..HEIGHT-1 from the wall's left edge. For a wall at
                // (100,50) with HEIGHT 20, the tank lands at x 100..119, y 72.
                x = w.x + r.nextInt(w.HEIGHT);
                y = w.y + w.HEIGHT + 2;
                return true;
            }
        }
        return false;
    }

    public void fire() {
    }

    /**
     * 向指定方向发射一颗炸弹
     */
    public void firex(int dir) {
        // The bomb sits 18 pixels up-left of the tank centre: a tank at (100,100) has centre
        // (107,107), and the bomb starts at (89,89).
        int x = this.x + Tank.WIDTH / 2;
        int y = this.y + Tank.HEIGHT / 2;
        gm.gameObjects.add(new BombMissile(x - 25 + 7, y -
                25 + 7, good, dir, gm));
    }

    //我方坦克存活时发射双连激光弹
    public void fire(int dir) {
        int x = this.x + Tank.WIDTH / 2;  //子弹坐标
        int y = this.y + Tank.HEIGHT / 2;

        if (good && live) {
            // Both missiles start at the tank centre and differ only in their last argument.
            gm.gameObjects.add(new DoubleLaserMissile(x, y, good, dir, gm, 1));
            gm.gameObjects.add(new DoubleLaserMissile(x, y, good, dir, gm, 2));
        }
    }

    /**
     * 向八个方向各发射一颗炸弹
     */
    public void superFirex(boolean force) {
        // With force false nothing is fired.
        if (force) {
            for (int i = 0; i < 8; i++) {
                firex(i);   //方向 0~7
            }
            return;
        }
    }

    public void koFire() {
        if (!live) {
            return;
        }
        // The origin is 40 pixels up-left of the tank's top-left corner, and both missiles use the
        // barrel direction.
        int x = this.x - 40;
        int y = this.y - 40;

        gm.gameObjects.add(new PlaneSeemMissile(x, y, good, ptdir, gm, 3));
        gm.gameObjects.add(new BombMissile(x, y,
                good, ptdir, gm));
    }

    /**
     * 吃食物
     * 坦克与食物碰撞检测
     */
    public boolean eatFood(Food f) {
        // The food is only applied here; removing it is left to f.effect or the caller.
        if (rect.collideRect(f.getRect()) && live && f.isLive()) {
            f.effect(this);  // 作用
            return true;
        }
        return false;
    }

    public static int getCount() {
        return enemyTankCount;
    }

    /**
     * 被击中
     */
    public void die() {
        //我方坦克扣血，血量不足时死亡；敌方坦克直接死亡
        if (good) {
            // From 100 hp, six hits leave 10, and the seventh hit sets 0 and kills.
            if (hp >= 14) {

                hp -= 15;
            } else {
                hp = 0;
                this.setLive(false);
                gm.gameObjects.add(new NormalBoom(x, y, gm));
            }
        } else {
            // An enemy dies on its first hit and is removed from the object list at once.
            this.setLive(false);
            gm.gameObjects.remove(this);
            enemyTankCount--;
            //敌人坦克死亡
            gm.gameObjects.add(new NormalBoom(x, y, gm));
        }
    }

    //see Wall
    public void moveX() {
        // Both the position and the old position shift, so a later stay() does not undo a map
        // scroll. The player is skipped because checkBounds() moves it.
        if (!good) {
            this.x += GameMediator.myTankSpeed;
            oldX += GameMediator.myTankSpeed;
        }
    }

    public void moveY() {
        if (!good) {
            this.y += GameMediator.myTankSpeed;
            oldY += GameMediator.myTankSpeed;
        }
    }

    public void moveXB() {
        if (!good) {
            this.x -= GameMediator.myTankSpeed;
            oldX -= GameMediator.myTankSpeed;
        }
    }

    public void moveYB() {
        if (!good) {
            this.y -= GameMediator.myTankSpeed;
            oldY -= GameMediator.myTankSpeed;
        }
    }
}
