package org.brabetor.tank;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Gauge;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.tanks.LittleTank;
import org.brabetor.tank.gameobjects.walls.Building;
import org.brabetor.tank.util.List;

/**
 * <p>
 * Title: blueTooth connection
 * 
 */

public class BlueService implements Runnable, DiscoveryListener {

	String flag = "";
	int id = 0;
	int x = 0;
	int y = 0;
	int hp = 100;
	int dir = 0;
	int ptDir = 0;
	int pos = 0;
	/**
	 * One fire flag per remote tank id 100 to 121; the index is the id minus 100.
	 */
	boolean[] bF = new boolean[22];

	public List gameObjects = new List();

	/**
	 * Second UUID of the service search set, given in long form.
	 */
	private static final UUID TARGET_UUID = new UUID(
			"F0E0D0C0B0A000908070605040302010", false);

	public String readString = "";

	private Vector devices = new Vector();
	private Vector records = new Vector();
	private UUID[] uuidSet = null;
	private javax.bluetooth.DiscoveryAgent discoveryAgent = null;
	private int[] transIDs;
	int activeIndex = -1;

	private IndexForm indexForm;

	private DataOutputStream dos = null;
	private DataInputStream dis = null;

	private int shuaiQiangid = 0;
	private String name = "";

	public static boolean replace = false;

	public BlueService(IndexForm frm) {
		indexForm = frm;
	}

	/**
	 * Synchronized so the wait() calls hold this monitor. The discovery callbacks notify on the
	 * same object. Steps: inquiry, service search, connect to the first record that opens, then
	 * read messages until the connection fails.
	 */
	public synchronized void run() {
		Gauge g = new Gauge(null, false, Gauge.INDEFINITE,
				Gauge.CONTINUOUS_RUNNING);
		indexForm.append(g);

		if (!initLocalDevice()) {
			System.out.println("bluetooth init failed~");
			return;
		}

		uuidSet = new UUID[2];
		uuidSet[0] = new UUID(0x1101);
		uuidSet[1] = TARGET_UUID;

		// search device
		try {
			discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			return;
		}

		// // wait for inquiryCompleted
		try {
			// Released by inquiryCompleted; wait gives up the monitor so the callback can enter.
			this.wait();
		} catch (InterruptedException ex) {
			System.out.println(ex.getMessage());
			return;
		}
		System.out.println("search device completed,find " + devices.size()
				+ " devices~");

		// // search service
		System.out.println("now begin to search service...");
		// One transaction id per device; a failed searchServices leaves its slot at 0.
		transIDs = new int[devices.size()];
		boolean searching = false;
		for (int i = 0; i < devices.size(); i++) {
			javax.bluetooth.RemoteDevice rd = (javax.bluetooth.RemoteDevice) devices
					.elementAt(i);
			try {
				transIDs[i] = discoveryAgent.searchServices(null, uuidSet, rd,
						this);
				searching = true;
			} catch (BluetoothStateException e) {
			}
		}

		// wait for serviceSearchCompleted
		try {
			// serviceSearchCompleted notifies as soon as any one transaction has ended. With no
			// search started there is none to wait for.
			if (searching) {
				this.wait();
			}
		} catch (InterruptedException ex) {
			System.out.println(ex.getMessage());
			return;
		}
		System.out.println("service search finished~,find " + records.size()
				+ " services");

		// get active index and navigate to TankClient
		if (records.size() > 0) {
			// Index of the first record whose connection opened, or -1 if none did.
			activeIndex = getActiveService();
			TankClient.gameStart = true;
			TankClient.bs = this;

			TankStart.navigateTo(TankClient.tc);
		}

		// With no connection open there is nothing to read.
		if (activeIndex == -1) {
			return;
		}

		// Each message starts with a UTF tag; an IOException, such as the host leaving, is printed
		// and ends the reading.
		while (true) {
			try {
				readString = dis.readUTF();
				checkXieYi(readString, dis);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * "ID" sets our tank id and answers with a "mytank" message. "game" is a frame of tagged
	 * records ended by "end".
	 */
	private void checkXieYi(String readString, DataInputStream dis)
			throws IOException {
		if ("ID".equals(readString)) {
			id = dis.readInt();
			TankClient.tc.gm.myTank.id = id;
			GameMediator.id = id;
			sendTank(TankClient.tc.gm.myTank);
		}

		if ("game".equals(readString)) {
			replace = false;
			gameObjects.clear();

			// flag must not be "end" on entry, so it is reset to "" after every frame.
			while (!"end".equals(flag)) {
				flag = dis.readUTF();
				if ("tank".equals(flag)) {
					id = dis.readInt();
					x = dis.readInt();
					y = dis.readInt();
					hp = dis.readInt();
					dir = dis.readInt();
					ptDir = dis.readInt();

					// Incoming coordinates are halved, e.g. x 200 becomes 100.
					Tank tank = new LittleTank(x / 2, y / 2, false, dir,
							TankClient.tc.gm, id, name);
					tank.hp = hp;
					if (hp <= 0) {
						tank.live = false;
					}
					tank.ptdir = ptDir;
					gameObjects.add(tank);
					// The local object list is replaced only if the frame held at least one tank.
					replace = true;
				}

				else if ("dir".equals(flag)) {
					id = dis.readInt();
					dir = dis.readInt();
					TankClient.tc.gm.gameObjects.modifydir(id, dir);
				}

				else if ("ptdir".equals(flag)) {
					id = dis.readInt();
					ptDir = dis.readInt();
					TankClient.tc.gm.gameObjects.modifyptdir(id, ptDir);
				}

				else if ("fire".equals(flag)) {
					shuaiQiangid = dis.readInt();
					boolean fire = dis.readBoolean();
					// Ids 100..121 map to 0..21; any other id is ignored.
					int index = shuaiQiangid - 100;
					if (index >= 0 && index < bF.length) {
						bF[index] = fire;
					}
				}

				else if ("wall".equals(flag)) {
					x = dis.readInt();
					y = dis.readInt();
					TankClient.tc.gm.gameObjects.add(new Building(x, y, 225,
							30, TankClient.tc.gm));

				}

				else if ("kofire".equals(flag)) {
					id = dis.readInt();
					TankClient.tc.gm.gameObjects.koFire(id);
				}

				else if ("reborn".equals(flag)) {
					id = dis.readInt();
					TankClient.tc.gm.gameObjects.reborn(id);
				} // else if

				// After every record, each tank whose flag is set fires again, until a "fire"
				// record with false clears it.
				for (int i = 0; i < bF.length; i++) {
					if (bF[i]) {
						TankClient.tc.gm.gameObjects.fire(i + 100);
					}
				}
			} // while
		}
		flag = "";

		if (replace) {
			TankClient.tc.gm.gameObjects.replace(gameObjects);
		}

		// The received tank with our id becomes myTank, so local input drives it.
		for (int i = 0; i < gameObjects.getSize(); i++) {
			GameObject go = (GameObject) gameObjects.get(i);
			if (go instanceof Tank) {
				Tank tank = (Tank) go;
				if (tank.id == GameMediator.id) {
					tank.good = true;
					TankClient.tc.gm.myTank = tank;
				}
			}
		} // for
	}

	/**
	 * Field order must match what the peer reads: tag, id, x, y, dir.
	 */
	private void sendTank(Tank myTank) {
		try {
			dos.writeUTF("mytank");
			dos.writeInt(myTank.id);
			dos.writeInt(myTank.x);
			dos.writeInt(myTank.y);
			dos.writeInt(myTank.dir);
			dos.flush();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * get active service
	 * 
	 * @return int
	 */
	private int getActiveService() {
		for (int i = 0; i < records.size(); i++) {
			javax.bluetooth.ServiceRecord sr = (javax.bluetooth.ServiceRecord) records
					.elementAt(i);

			if (accessService(sr, "0"))
				return i;
		}
		return -1;
	}

	/**
	 * local device init
	 * 
	 * @return boolean
	 */
	private boolean initLocalDevice() {
		boolean isReady = false;
		try {
			javax.bluetooth.LocalDevice localDevice = javax.bluetooth.LocalDevice
					.getLocalDevice();
			discoveryAgent = localDevice.getDiscoveryAgent();
			localDevice.setDiscoverable(DiscoveryAgent.NOT_DISCOVERABLE);
			isReady = true;
		} catch (Exception ex) {
			isReady = false;
		}
		return isReady;
	}

	/**
	 * Sends the key state as "k", then id, then the key bits; errors are only printed.
	 */
	public void sendK(int k, int id) {
		try {
			dos.writeUTF("k");
			dos.writeInt(id);
			dos.writeInt(k);
			dos.flush();
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}

	/**
	 * open service connection
	 * 
	 * @param sr
	 *            ServiceRecord
	 * @param msg
	 *            String
	 * @return boolean
	 */
	public boolean accessService(javax.bluetooth.ServiceRecord sr, String msg) {
		// Replaces dos and dis with the new connection's streams, then sends msg as the first
		// message.
		boolean result = false;
		try {
			String url = sr.getConnectionURL(
					javax.bluetooth.ServiceRecord.NOAUTHENTICATE_NOENCRYPT,
					false);
			StreamConnection conn = (StreamConnection) Connector.open(url);
			dos = conn.openDataOutputStream();
			dis = conn.openDataInputStream();

			dos.writeUTF(msg);
			dos.flush();
			result = true;
		} catch (IOException e) {
			System.out.println("exception here");
		}

		return result;
	}

	/**
	 * remembers each newly discovered device
	 * 
	 * @param btDevice
	 *            RemoteDevice
	 * @param cod
	 *            DeviceClass
	 */
	public void deviceDiscovered(javax.bluetooth.RemoteDevice btDevice,
			javax.bluetooth.DeviceClass cod) {
		// Keeps each device once even if it is reported again.
		if (this.devices.indexOf(btDevice) == -1)
			this.devices.addElement(btDevice);
	}

	/**
	 * this method set the inquiry thread unblocked
	 * 
	 * @param disType
	 *            int
	 */
	public void inquiryCompleted(int disType) {
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * collects the discovered service records
	 * 
	 * @param transID
	 *            int
	 * @param servRecord
	 *            ServiceRecord[]
	 */
	public void servicesDiscovered(int transID,
			javax.bluetooth.ServiceRecord[] servRecord) {
		for (int i = 0; i < servRecord.length; i++) {
			this.records.addElement(servRecord[i]);
		}
	}

	/**
	 * this method set the service search thread unblocked
	 * 
	 * @param transID
	 *            int
	 * @param respCode
	 *            int
	 */
	public void serviceSearchCompleted(int transID, int respCode) {
		// Marks the finished transaction so it is counted as ended.
		for (int i = 0; i < transIDs.length; i++) {
			if (transIDs[i] == transID)
				transIDs[i] = -1;
		}
		boolean finished = false;
		for (int i = 0; i < transIDs.length; i++) {
			if (transIDs[i] == -1) {
				finished = true;
				break;
			}
		}
		if (finished) {
			synchronized (this) {
				this.notify();
			}
		}
	}
}
