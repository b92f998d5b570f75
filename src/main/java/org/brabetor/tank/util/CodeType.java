/*
 * Integer codes naming playback and device commands; only the values are defined here.
 */
package org.brabetor.tank.util;

public class CodeType {
    public static final int PLAY_FROM_BEGIN = 102;    
    public static final int PLAY_LAST_PPT = 104;
    public static final int PLAY_FROM_CUR = 105;
    public static final int PALY_NEXT_PPT = 106;
    public static final int EXIT_PLAY_PPT = 108;
    public static final int REBOOT = 110;
    public static final int SHUTDOWN = 111;
}
