/*
 * Draws one building wall from an image loaded once for the class. On every draw it shifts the
 * sprite by the map scroll offset, so the wall stays fixed to map coordinates.
 */
package org.brabetor.tank.gameobjects.walls;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Wall;

public class Building extends Wall {
    private static Image wallImage ;
    /**
     * Each instance builds its own sprite after the static block has run, so every Building shares
     * the one decoded image.
     */
    private Sprite wallSprite = new Sprite(wallImage);

    static {
        try {
            wallImage = Image.createImage("/images/walls/buildingday.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }    }
    
    public Building(int x, int y, int w, int h, GameMediator gm) {
        super(x, y, w, h, gm);
        // Each call to draw overwrites this starting position.
        wallSprite.setPosition(x,y);
        System.out.println("x" + x + " " + y);
    	
    }

    public void draw(Graphics g) {
        // Position is relative to the current map scroll offset
        wallSprite.setPosition(x - gm.mapPosX, y - gm.mapPosY);
        wallSprite.paint(g);

    }


}
