/*
 * Checks on an emulated radio that BlueService's thread ends by itself, first when no host offers
 * its service and then when a host reads the join message and closes the link. The methods run in
 * name order and share one phone, so the second starts from the IndexForm that the first leaves
 * showing.
 */
package org.brabetor.tank;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Bluetooth client's search and reading end when there is no host, or when the host leaves.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlueServiceEndsTest {

	/**
	 * Set by the default handler when any thread dies with an exception; each test asserts it is
	 * still null, so an exception thrown in BlueService's thread fails the test.
	 */
	private static Throwable uncaught = null;

	@BeforeClass
	public static void startPhone() throws Exception {
		// Installed before the phone starts, so threads that the phone starts later report here
		// too.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught = e);
		Phone.radio();
		Phone.start();
	}

	@Test
	public void test1SetupWithNoHostEndsOnIndexForm() throws Exception {
		// Holding 9 on the wait screen leads to the IndexForm, whose Setup starts the client.
		Phone.press(Canvas.KEY_NUM9, 100);
		Phone.waitFor(() -> Phone.current() instanceof IndexForm);
		Phone.command("Setup");
		// Waiting for one running thread and then for none shows that the thread really started
		// and then ended, not that it never ran.
		Phone.waitFor(() -> Phone.running(BlueService.class) == 1);
		Phone.waitFor(() -> Phone.running(BlueService.class) == 0);
		assertTrue(Phone.current() instanceof IndexForm);
		assertNull(uncaught);
	}

	@Test
	public void test2HostThatLeavesEndsTheReading() throws Exception {
		Phone.device(() -> {
			try {
				LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
				StreamConnectionNotifier server = (StreamConnectionNotifier) Connector
						.open("btspp://localhost:F0E0D0C0B0A000908070605040302010");
				// The host reads a single UTF message, the join, and closes, so the phone's
				// reading meets the end of the stream.
				StreamConnection conn = server.acceptAndOpen();
				DataInputStream dis = conn.openDataInputStream();
				dis.readUTF();
				dis.close();
				conn.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		Phone.command("Setup");
		// Reaching the game canvas shows that the phone had connected before the host left.
		Phone.waitFor(() -> Phone.current() == TankClient.tc);
		Phone.waitFor(() -> Phone.running(BlueService.class) == 0);
		assertNull(uncaught);
	}
}
