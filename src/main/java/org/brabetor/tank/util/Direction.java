/*
 * Eight movement directions numbered 0 to 7 clockwise starting from left, plus STOP as 8.
 */
package org.brabetor.tank.util;

public class Direction {
    public static final int L = 0;
    public static final int LU =1;
    public static final int U = 2;
    public static final int UR = 3;
    public static final int R = 4;
    public static final int RD = 5;
    public static final int D = 6;
    public static final int DL = 7;
    public static final int STOP = 8;
}
