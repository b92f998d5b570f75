package org.brabetor.tank;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.brabetor.tank.util.List;
import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs the MIDlet on MicroEmulator's headless phone, presses its keys and reads its screen.
 */
public class Phone {

	public static final int UP = -1, LEFT = -3, RIGHT = -4, FIRE = -5;

	public static void start() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "org.brabetor.tank.TankStart" });
		waitFor(() -> TankClient.tc != null && current() == TankClient.tc);
	}

	/**
	 * Gives this JVM a radio of its own, BlueCove's emulated one, on loopback.
	 */
	public static void radio() throws Exception {
		System.setProperty("bluecove.stack", "emulator");
		System.setProperty("bluecove.emulator.properties", "stubs/bluecove.emulator.properties");
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		EmulatorTestsHelper.startInProcessServer();
		// The phone's own device, the one that its threads use.
		EmulatorTestsHelper.useThreadLocalEmulator();
		BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
	}

	/**
	 * Runs a stand-in as another Bluetooth device on the radio.
	 */
	public static void device(Runnable standIn) throws Exception {
		EmulatorTestsHelper.runNewEmulatorStack(standIn);
	}

	public static Displayable current() {
		return Display.getDisplay(TankStart.instance).getCurrent();
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static void keyPressed(int keyCode) {
		display().keyPressed(keyCode);
	}

	public static void keyReleased(int keyCode) throws InterruptedException {
		display().keyReleased(keyCode);
		// MicroEmulator gives the release only to the screen on top; a phone's game canvas lets go
		// of the key too, though another screen has taken its place.
		if (current() != TankClient.tc) {
			MIDletBridge.getGameCanvasKeyAccess(TankClient.tc).recordKeyReleased(
					TankClient.tc, TankClient.tc.getGameAction(keyCode));
		}
		Thread.sleep(100);
	}

	/**
	 * Holds the key for the given time, as a user would.
	 */
	public static void press(int keyCode, long millis) throws InterruptedException {
		keyPressed(keyCode);
		Thread.sleep(millis);
		keyReleased(keyCode);
	}

	/**
	 * Chooses the command with this label on the current screen.
	 */
	public static void command(String label) {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				display().commandAction(c, current());
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	/**
	 * The colour that the game canvas shows at x, y.
	 */
	public static int pixel(int x, int y) throws Exception {
		Field f = GameCanvas.class.getDeclaredField("offscreenBuffer");
		f.setAccessible(true);
		return rgb((Image) f.get(TankClient.tc), x, y);
	}

	public static int rgb(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	public static int count(List objects, Class type) {
		int n = 0;
		for (int i = 0; i < objects.getSize(); i++) {
			if (type.isInstance(objects.get(i))) {
				n++;
			}
		}
		return n;
	}

	/**
	 * How many threads are in the run method of this class.
	 */
	public static int running(Class type) {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (int i = 0; i < stack.length; i++) {
				if (stack[i].getClassName().equals(type.getName())
						&& stack[i].getMethodName().equals("run")) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	public static void waitFor(BooleanSupplier c) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
