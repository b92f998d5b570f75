/*
 * MIDlet entry point. The constructor stores the instance statically so navigateTo and exitMidlet
 * can reach the display and lifecycle from any screen. startApp shows a new TankClient, and
 * pauseApp clears gameStart so the loop falls back to the wait screen.
 */
package org.brabetor.tank;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class TankStart extends MIDlet {

    public static TankStart instance = null;

    public TankStart(){
        instance = this;
    }

    protected void destroyApp(boolean unconditional) throws
            MIDletStateChangeException {

            }

    protected void pauseApp() {
    	TankClient.gameStart = false;
    }

    /**
     * Relies on the constructor having set instance.
     */
    public static void navigateTo(Displayable dis){
        instance.navigate(dis);
    }

    public void navigate(Displayable dis){
        Display.getDisplay(this).setCurrent(dis);
    }

    protected void startApp() throws MIDletStateChangeException {
        // The TankClient constructor starts its loop thread; the loop of an earlier canvas ends once
        // this one takes its place as tc.
        TankClient mc = new TankClient();
        Display.getDisplay(this).setCurrent(mc);
    }



     // 退出应用程序
    public static void exitMidlet(){
        // If destroyApp throws, the exception is printed and notifyDestroyed is skipped.
        try{
            instance.destroyApp(true);
            instance.notifyDestroyed();
            instance = null;
        }
        catch (Exception ex ){
            System.out.println("occur exception where call method exitMidlet " + ex.getMessage());
        }
    }

}
