/*
 * Draws a wall the same way as the day building but from the night image. Each instance wraps the
 * shared image in its own sprite and repositions it against the map scroll offset before painting.
 */
package org.brabetor.tank.gameobjects.walls;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Wall;

public class BuildingNight extends Wall {
    private static Image wallImage ;
    private Sprite wallSprite = new Sprite(wallImage);

    static {
        try {
            wallImage = Image.createImage("/images/walls/buildingnight.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }    }
    
    /**
     * The sprite is only positioned in draw, so it holds no map position until the first paint.
     */
    public BuildingNight(int x, int y, int w, int h, GameMediator gm) {
        super(x, y, w, h, gm);
    }

    public void draw(Graphics g) {
        wallSprite.setPosition(x - gm.mapPosX, y - gm.mapPosY);
        wallSprite.paint(g);

    }
}
