package stubs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Stand-in for the game host that the phone's Bluetooth client (BlueService) joins. It gives each
 * phone a tank id, moves each tank by the keys that its phone sends, and about every 100 ms sends
 * every phone a "game" frame built from what the phones sent. It has no missiles, hits or AI of
 * its own, and prints each message that it receives.
 */
public class GameHost implements Runnable {

	static final int STOP = 8;

	/** Direction by vertical step (up, none, down) and horizontal step (left, none, right). */
	static final int[][] DIRS = { { 1, 2, 3 }, { 0, STOP, 4 }, { 7, 6, 5 } };

	/** Steps of each direction, L, LU, U, UR, R, RD, D, DL and STOP. */
	static final int[] DX = { -1, -1, 0, 1, 1, 1, 0, -1, 0 };
	static final int[] DY = { 0, -1, -1, -1, 0, 1, 1, 1, 0 };

	/** Walls in the phone's map coordinates, sent once to each new phone. */
	static final int[][] WALLS = { { 40, 80 }, { 320, 240 } };

	/** Per axis, in the host's coordinates, which are twice the phone's. */
	static final int SPEED = 16;

	private final PrintStream out;

	private final List<Tank> tanks = new ArrayList<Tank>();

	private int nextId = 100;

	private boolean changed = false;

	static class Tank {
		int id, x, y, hp = 100, dir = STOP, ptdir = 6, keys;
		boolean fire, kofire, dirChanged, joined;
		DataOutputStream dos;
	}

	public GameHost(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) {
		new GameHost(System.out).run();
	}

	/**
	 * Offers the service, starts the frames and takes phones until the process ends.
	 */
	public void run() {
		try {
			LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
			StreamConnectionNotifier server = (StreamConnectionNotifier) Connector
					.open("btspp://localhost:F0E0D0C0B0A000908070605040302010;name=TankHost");
			out.println("game host waiting for phones");
			new Thread(this::sendFrames).start();
			while (true) {
				StreamConnection conn = server.acceptAndOpen();
				new Thread(() -> serve(conn)).start();
			}
		} catch (IOException e) {
			out.println("game host stopped: " + e.getMessage());
		}
	}

	private void serve(StreamConnection conn) {
		Tank tank = new Tank();
		try {
			DataInputStream dis = conn.openDataInputStream();
			tank.dos = conn.openDataOutputStream();
			out.println("received " + dis.readUTF());
			synchronized (this) {
				tank.id = nextId++;
				tank.dos.writeUTF("ID");
				tank.dos.writeInt(tank.id);
				tank.dos.flush();
			}
			while (true) {
				String tag = dis.readUTF();
				int id = dis.readInt();
				if ("mytank".equals(tag)) {
					int x = dis.readInt();
					int y = dis.readInt();
					int dir = dis.readInt();
					out.println("received mytank " + id + " " + x + " " + y + " " + dir);
					synchronized (this) {
						tank.x = x * 2;
						tank.y = y * 2;
						tank.dir = dir;
						tanks.add(tank);
						changed = true;
					}
				} else if ("k".equals(tag)) {
					int keys = dis.readInt();
					out.println("received k " + id + " " + keys);
					synchronized (this) {
						press(tank, keys);
					}
				} else {
					out.println("received " + tag);
				}
			}
		} catch (IOException e) {
			out.println("phone " + tank.id + " left");
		}
		synchronized (this) {
			tanks.remove(tank);
			changed = true;
		}
	}

	/**
	 * Reads the key bits as the game's Tank.input does: a later bit wins on its axis.
	 */
	void press(Tank tank, int keys) {
		boolean u = false, d = false, l = false, r = false;
		if ((keys & GameCanvas.UP_PRESSED) > 0) { u = true; d = false; }
		if ((keys & GameCanvas.LEFT_PRESSED) > 0) { l = true; r = false; }
		if ((keys & GameCanvas.RIGHT_PRESSED) > 0) { r = true; l = false; }
		if ((keys & GameCanvas.DOWN_PRESSED) > 0) { d = true; u = false; }
		if ((keys & GameCanvas.GAME_A_PRESSED) > 0) { u = l = true; d = r = false; }
		if ((keys & GameCanvas.GAME_B_PRESSED) > 0) { u = r = true; d = l = false; }
		if ((keys & GameCanvas.GAME_C_PRESSED) > 0) { d = l = true; u = r = false; }
		int dir = DIRS[(d ? 2 : u ? 0 : 1)][(r ? 2 : l ? 0 : 1)];
		if (dir != tank.dir) {
			tank.dir = dir;
			if (dir != STOP) {
				tank.ptdir = dir;
			}
			tank.dirChanged = true;
		}
		if (((keys & GameCanvas.GAME_D_PRESSED) > 0)
				&& (tank.keys & GameCanvas.GAME_D_PRESSED) == 0) {
			tank.kofire = true;
		}
		tank.keys = keys;
	}

	private void sendFrames() {
		while (true) {
			synchronized (this) {
				for (Tank t : tanks) {
					move(t);
				}
				for (Tank phone : tanks) {
					try {
						sendFrame(phone);
					} catch (IOException e) {
						out.println("frame to " + phone.id + " failed: " + e.getMessage());
					}
				}
				for (Tank t : tanks) {
					t.fire = (t.keys & GameCanvas.FIRE_PRESSED) > 0;
					t.kofire = false;
					t.dirChanged = false;
					t.joined = true;
				}
				changed = false;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void move(Tank t) {
		if (t.dir != STOP) {
			t.x = Math.max(0, Math.min(2 * 585, t.x + DX[t.dir] * SPEED));
			t.y = Math.max(0, Math.min(2 * 385, t.y + DY[t.dir] * SPEED));
			changed = true;
		}
	}

	/**
	 * Records in the order that BlueService.checkXieYi reads them, closed by "end".
	 */
	private void sendFrame(Tank phone) throws IOException {
		DataOutputStream dos = phone.dos;
		dos.writeUTF("game");
		for (Tank t : tanks) {
			if (changed) {
				dos.writeUTF("tank");
				dos.writeInt(t.id);
				dos.writeInt(t.x);
				dos.writeInt(t.y);
				dos.writeInt(t.hp);
				dos.writeInt(t.dir);
				dos.writeInt(t.ptdir);
			}
			if (t.dirChanged) {
				dos.writeUTF("dir");
				dos.writeInt(t.id);
				dos.writeInt(t.dir);
				dos.writeUTF("ptdir");
				dos.writeInt(t.id);
				dos.writeInt(t.ptdir);
			}
			if (t.fire != ((t.keys & GameCanvas.FIRE_PRESSED) > 0)) {
				dos.writeUTF("fire");
				dos.writeInt(t.id);
				dos.writeBoolean(!t.fire);
			}
			if (t.kofire) {
				dos.writeUTF("kofire");
				dos.writeInt(t.id);
			}
		}
		if (!phone.joined) {
			for (int i = 0; i < WALLS.length; i++) {
				dos.writeUTF("wall");
				dos.writeInt(WALLS[i][0]);
				dos.writeInt(WALLS[i][1]);
			}
		}
		dos.writeUTF("end");
		dos.flush();
	}
}
