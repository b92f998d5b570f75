package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

/**
 * Stand-in for the PC that the phone's controller mode (CtrlService) drives. It offers a serial
 * port service and prints each key mask that it receives as the keys held on CtrlPcCanvas.
 */
public class Pc implements Runnable {

	/** Key names from 1 (0x200) down to * (0x1), as CtrlPcCanvas's help screen names them. */
	static final String[] KEYS = { "up-left", "up", "up-right", "left", "fire", "right",
			"down-left", "down", "down-right", "bomb" };

	private final PrintStream out;

	public Pc(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) {
		new Pc(System.out).run();
	}

	public void run() {
		try {
			LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
			StreamConnectionNotifier server = (StreamConnectionNotifier) Connector
					.open("btspp://localhost:1101;name=TankPC");
			out.println("PC waiting for a controller");
			while (true) {
				StreamConnection conn = server.acceptAndOpen();
				DataInputStream dis = conn.openDataInputStream();
				try {
					while (true) {
						out.println("keys:" + names(dis.readInt()));
					}
				} catch (IOException e) {
					out.println("controller left");
				}
			}
		} catch (IOException e) {
			out.println("PC stopped: " + e.getMessage());
		}
	}

	static String names(int mask) {
		String s = "";
		for (int i = 0; i < KEYS.length; i++) {
			if ((mask & (0x200 >> i)) != 0) {
				s += " " + KEYS[i];
			}
		}
		return s;
	}
}
