package org.brabetor.tank.util;

/**
 * Hit box of a game object in map coordinates.
 */
public class Rect {
    public int x, y, width, height;

    public Rect(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    /**
     * True where the two rectangles overlap; rectangles that only touch at an edge do not.
     */
    public boolean collideRect(Rect r) {
        return x < r.x + r.width && r.x < x + width && y < r.y + r.height && r.y < y + height;
    }
}
