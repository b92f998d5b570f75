/*
 * Connection screen for the networked modes. Setup starts a background thread running either
 * BlueService or CtrlService, chosen by TankClient.gameCtrl, and Exit ends the MIDlet.
 */
package org.brabetor.tank;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class IndexForm extends Form implements CommandListener {
	private BlueService blueService = null;
	private CtrlService ctrlService = null;

	private Command cmdExit = null;
	private Command cmdSetup = null;

	public IndexForm() {
		super("");
		FormLoad();
	}

	private void FormLoad() {
		this.setTitle("Please connect to PC...");

		cmdExit = new Command("Exit", Command.EXIT, 1);
		this.addCommand(cmdExit);

		cmdSetup = new Command("Setup", Command.SCREEN, 1);
		this.addCommand(cmdSetup);

		setCommandListener(this);

	}

	public void commandAction(Command cmd, Displayable dis) {
		if (cmd == cmdExit) {
			TankStart.exitMidlet();
		} else if (cmd == cmdSetup) {
			// Each Setup press builds a new service on a new thread. The fields only keep the most
			// recent one. The form is passed in so the service can add its progress gauge to it.
			if (!TankClient.gameCtrl) {
				blueService = new BlueService(this);
				new Thread(blueService).start();
			} else {
				ctrlService = new CtrlService(this);
				new Thread(ctrlService).start();
			}
		}
	}
}
