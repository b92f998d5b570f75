/*
 * Drives CtrlService against a PC device on an emulated radio and reads the lines that device
 * prints. The first test runs before any PC is on the radio and checks that Setup then leaves the
 * IndexForm showing. The second adds the PC, sends keys through CtrlPcCanvas, and ends with Exit.
 */
package org.brabetor.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.Pc;

/**
 * The controller drives the PC stand-in on an emulated radio.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CtrlServiceTest {

	private static final ByteArrayOutputStream pc = new ByteArrayOutputStream();

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.radio();
		Phone.start();
	}

	private static String[] printed() {
		return pc.toString().split("\n");
	}

	@Test
	public void test1HeldFireOpensOneIndexFormThatSetupWithNoPcKeeps() throws Exception {
		// Holding fire on the wait screen opens the IndexForm; keeping it shows whether a second
		// form replaces it.
		Phone.keyPressed(Phone.FIRE);
		Phone.waitFor(() -> Phone.current() instanceof IndexForm);
		Displayable form = Phone.current();
		Thread.sleep(100);
		Phone.keyReleased(Phone.FIRE);
		Phone.command("Setup");
		// With no serial port service, selectService finds nothing and CtrlService returns without
		// navigating, so the same form stays current.
		Thread.sleep(5000);
		assertSame(form, Phone.current());
	}

	@Test
	public void test2FireOnWaitScreenDrivesThePcUntilExit() throws Exception {
		Phone.device(new Pc(new PrintStream(pc, true)));
		Phone.command("Setup");
		Phone.waitFor(() -> Phone.current() instanceof CtrlPcCanvas);

		// Holding 5 and then 8 and releasing both changes the mask four times, to fire, fire plus
		// down, down and none.
		Phone.keyPressed(Canvas.KEY_NUM5);
		Thread.sleep(300);
		Phone.keyPressed(Canvas.KEY_NUM8);
		Thread.sleep(300);
		Phone.keyReleased(Canvas.KEY_NUM5);
		Phone.keyReleased(Canvas.KEY_NUM8);
		// Five lines; the four after the first are the masks in the order CtrlService sent them.
		Phone.waitFor(() -> printed().length == 5);
		assertEquals("keys: fire", printed()[1]);
		assertEquals("keys: fire down", printed()[2]);
		assertEquals("keys: down", printed()[3]);
		assertEquals("keys:", printed()[4]);

		// Exit on the canvas ends the MIDlet, which clears TankStart.instance.
		Phone.command("Exit");
		assertNull(TankStart.instance);
	}
}
