package org.brabetor.tank;

import java.io.DataOutputStream;

import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Gauge;

/**
 * Controller mode: connects to the PC's serial port service and sends it the keys held on
 * CtrlPcCanvas.
 */
public class CtrlService implements Runnable {

	private IndexForm indexForm;

	public CtrlService(IndexForm frm) {
		indexForm = frm;
	}

	/**
	 * Finds the PC, shows the key help screen, then sends the key mask each time it changes until
	 * the connection fails.
	 */
	public void run() {
		Gauge g = new Gauge(null, false, Gauge.INDEFINITE,
				Gauge.CONTINUOUS_RUNNING);
		indexForm.append(g);

		LocalDevice localDevice;
		try {
			localDevice = LocalDevice.getLocalDevice();
		} catch (Exception ex) {
			System.out.println("bluetooth init failed~");
			return;
		}

		try {
			String url = localDevice.getDiscoveryAgent().selectService(
					new UUID(0x1101), ServiceRecord.NOAUTHENTICATE_NOENCRYPT,
					false);
			if (url == null) {
				System.out.println("service search finished~,find 0 services");
				return;
			}
			StreamConnection conn = (StreamConnection) Connector.open(url);
			DataOutputStream dos = conn.openDataOutputStream();

			CtrlPcCanvas canvas = new CtrlPcCanvas(this);
			TankStart.navigateTo(canvas);

			int orgk = 0;
			while (true) {
				int k = canvas.getKey();
				if (k != orgk) {
					dos.writeInt(k);
					dos.flush();
					orgk = k;
				}
				Thread.sleep(40);
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
}
