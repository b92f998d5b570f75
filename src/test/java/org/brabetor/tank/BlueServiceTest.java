/*
 * Runs GameHost on an emulated radio and drives the phone's Bluetooth client against it, checking
 * both what the host prints as received and what the client's GameMediator holds. The two tests
 * run in name order on one connection, so the second counts messages on top of those the first
 * left in the host's log.
 */
package org.brabetor.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.Wall;
import org.brabetor.tank.gameobjects.misslie.LittleMissile;
import org.brabetor.tank.gameobjects.misslie.PlaneSeemMissile;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.GameHost;

/**
 * The Bluetooth client joins the game host stand-in on an emulated radio.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlueServiceTest {

	/**
	 * Collects every line that the host prints; received counts whole lines in it.
	 */
	private static final ByteArrayOutputStream host = new ByteArrayOutputStream();

	@BeforeClass
	public static void startHostAndPhone() throws Exception {
		Phone.radio();
		Phone.device(new GameHost(new PrintStream(host, true)));
		Phone.start();
	}

	private static int received(String line) {
		// A limit of -1 keeps trailing empty pieces, so pieces minus one is the number of matches:
		// a log holding the line once splits into two pieces, giving 1.
		return host.toString().split("received " + line + "\n", -1).length - 1;
	}

	@Test
	public void test1GameDJoinsTheHostAndPlays() throws Exception {
		Phone.press(Canvas.KEY_NUM9, 100);
		Phone.waitFor(() -> Phone.current() instanceof IndexForm);
		Phone.command("Setup");
		Phone.waitFor(() -> Phone.current() == TankClient.tc);

		GameMediator gm = TankClient.tc.gm;
		// The host's first id is 100, and it sends its two walls only in the first frame to a
		// phone that has not yet joined.
		Phone.waitFor(() -> gm.myTank.id == 100 && Phone.count(gm.gameObjects, Wall.class) == 2);
		// The client reports its tank once, at 120,150 with direction 8.
		assertEquals(1, received("mytank 100 120 150 8"));
		assertEquals(1, Phone.count(gm.gameObjects, Tank.class));

		// Each tank record replaces the client's tanks, so after the host moves the tank right
		// myTank is a new object with a larger x.
		Tank before = gm.myTank;
		Phone.press(Phone.RIGHT, 500);
		// The client sends the mask only when it changes, so releasing right gives the first zero
		// mask.
		Phone.waitFor(() -> received("k 100 0") == 1);
		// Leaves time for the host's next frames, sent about every 100 ms, to reach the client.
		Thread.sleep(300);
		assertNotSame(before, gm.myTank);
		assertTrue(gm.myTank.good);
		assertTrue(gm.myTank.x > 120);

		Thread.sleep(500);
		// Holding fire makes the host send a fire flag, on which the client's tank shoots
		// LittleMissiles.
		Phone.press(Phone.FIRE, 300);
		Phone.waitFor(() -> Phone.count(gm.gameObjects, LittleMissile.class) > 0);

		Phone.press(Canvas.KEY_NUM9, 100);
		Phone.waitFor(() -> Phone.count(gm.gameObjects, PlaneSeemMissile.class) > 0);
		// 4096 is GAME_D_PRESSED alone; the host turns its rising edge into kofire, which the
		// client shows as a plane strike.
		assertEquals(1, received("k 100 4096"));
	}

	@Test
	public void test2KeysAreSentOnlyWhenTheyChange() throws Exception {
		// Counted first, since the first test already sent a zero mask.
		int zeros = received("k 100 0");
		Phone.keyPressed(Phone.UP);
		Thread.sleep(500);
		Phone.keyPressed(Phone.LEFT);
		Thread.sleep(500);
		Phone.keyReleased(Phone.UP);
		Phone.keyReleased(Phone.LEFT);
		Phone.waitFor(() -> received("k 100 0") == zeros + 1);
		// UP_PRESSED is 2 and LEFT_PRESSED is 4, so holding up and then left gives 2 and then 6,
		// each sent once.
		assertEquals(1, received("k 100 2"));
		assertEquals(1, received("k 100 6"));
	}
}
