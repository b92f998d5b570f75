/*
 * Feeds hand-built "game" frames to BlueService's private checkXieYi by reflection and checks what
 * they do to the shared GameMediator. Each test gets a new BlueService and an emptied gameObjects
 * list. The phone, started once for the class, is put in client mode with id 101, so records for
 * tank 101 stand for the phone's own tank. A frame is a run of tagged records written with
 * DataOutputStream and closed by "end", in the layout that GameHost writes.
 */
package org.brabetor.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.brabetor.tank.control.GameMediator;
import org.brabetor.tank.gameobjects.Tank;
import org.brabetor.tank.gameobjects.Wall;
import org.brabetor.tank.gameobjects.misslie.BombMissile;
import org.brabetor.tank.gameobjects.misslie.LittleMissile;
import org.brabetor.tank.gameobjects.misslie.PlaneSeemMissile;
import org.brabetor.tank.gameobjects.walls.Building;
import org.brabetor.tank.util.Direction;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The records of a host's "game" frame as BlueService applies them to the client's canvas.
 */
public class GameFrameTest {

	private BlueService bs;

	private GameMediator gm;

	/**
	 * frame writes into bytes; send reads them back and starts a fresh pair, so each frame carries
	 * only the records written since the last send.
	 */
	private ByteArrayOutputStream bytes;

	private DataOutputStream frame;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
		// With client mode and id 101, the tank record with id 101 becomes myTank.
		TankClient.gameClient = true;
		GameMediator.id = 101;
	}

	@Before
	public void newFrame() {
		bs = new BlueService(new IndexForm());
		gm = TankClient.tc.gm;
		gm.gameObjects.clear();
		newFrameStream();
	}

	/**
	 * A tank record: tag, id, x, y, hp and dir, then ptdir, which here is always down.
	 */
	private void tank(int id, int x, int y, int hp, int dir) throws Exception {
		frame.writeUTF("tank");
		frame.writeInt(id);
		frame.writeInt(x);
		frame.writeInt(y);
		frame.writeInt(hp);
		frame.writeInt(dir);
		frame.writeInt(Direction.D);
	}

	private void record(String tag, int id) throws Exception {
		frame.writeUTF(tag);
		frame.writeInt(id);
	}

	private void fire(int id, boolean on) throws Exception {
		record("fire", id);
		frame.writeBoolean(on);
	}

	private void send() throws Exception {
		frame.writeUTF("end");
		// The stream handed over starts after the tag, which is passed separately as "game".
		Method m = BlueService.class.getDeclaredMethod("checkXieYi", String.class,
				DataInputStream.class);
		m.setAccessible(true);
		m.invoke(bs, "game", new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		newFrameStream();
	}

	private void newFrameStream() {
		bytes = new ByteArrayOutputStream();
		frame = new DataOutputStream(bytes);
	}

	private Tank tank(int id) {
		for (int i = 0; i < gm.gameObjects.getSize(); i++) {
			Object o = gm.gameObjects.get(i);
			if (o instanceof Tank && ((Tank) o).id == id) {
				return (Tank) o;
			}
		}
		return null;
	}

	@Test
	public void tankRecordsReplaceTheTanksAndOursBecomesMyTank() throws Exception {
		// A wall added before the frame is still there afterwards, since the tank records replace
		// only tanks.
		gm.gameObjects.add(new Building(0, 0, 225, 30, gm));
		tank(101, 200, 300, 80, Direction.R);
		tank(102, 400, 100, 0, Direction.L);
		send();
		Tank mine = tank(101);
		assertSame(mine, gm.myTank);
		assertTrue(mine.good);
		assertEquals(Direction.R, mine.dir);
		// The record's 200,300 arrives as 100,150, because the host's coordinates are twice the
		// phone's.
		assertEquals(100, mine.x);
		assertEquals(150, mine.y);
		assertEquals(80, mine.hp);
		assertFalse(tank(102).good);
		// Tank 102 comes with hp 0 and so is not live.
		assertFalse(tank(102).isLive());
		assertEquals(1, Phone.count(gm.gameObjects, Wall.class));

		// A frame holding only "end" leaves the tanks as they are.
		send();
		assertSame(mine, tank(101));

		// Tank records that leave out 101 remove it from the list, while myTank still holds the
		// old object.
		tank(102, 10, 10, 100, Direction.U);
		send();
		assertEquals(null, tank(101));
		assertEquals(1, Phone.count(gm.gameObjects, Tank.class));
		assertSame(mine, gm.myTank);
	}

	@Test
	public void recordsTurnStrikeRebornAndBuildWalls() throws Exception {
		tank(101, 200, 300, 100, Direction.R);
		send();
		// dir and ptdir turn the tank, wall adds one Building at 40,80, and kofire launches a
		// plane strike of one PlaneSeemMissile and one BombMissile.
		record("dir", 101);
		frame.writeInt(Direction.U);
		record("ptdir", 101);
		frame.writeInt(Direction.L);
		frame.writeUTF("wall");
		frame.writeInt(40);
		frame.writeInt(80);
		record("kofire", 101);
		send();
		assertEquals(Direction.U, gm.myTank.dir);
		assertEquals(Direction.L, gm.myTank.ptdir);
		assertEquals(1, Phone.count(gm.gameObjects, Building.class));
		assertEquals(1, Phone.count(gm.gameObjects, PlaneSeemMissile.class));
		assertEquals(1, Phone.count(gm.gameObjects, BombMissile.class));

		// reborn adds eight BombMissiles to the one already there.
		record("reborn", 101);
		send();
		assertEquals(1 + 8, Phone.count(gm.gameObjects, BombMissile.class));
	}

	@Test
	public void fireFlagsKeepTanksFiringUntilCleared() throws Exception {
		tank(101, 200, 300, 100, Direction.STOP);
		tank(121, 300, 300, 100, Direction.STOP);
		send();
		Image screen = Image.createImage(TankClient.G_W, TankClient.G_H);
		// Eleven draws before each frame are enough, as the assertions below show, for tank 121 to
		// fire again.
		for (int i = 0; i < 11; i++) {
			tank(121).draw(screen.getGraphics());
		}

		// Flags are kept at id minus 100, so 121 sets bF[21]; fire for 122, which has no tank,
		// adds no missile.
		fire(121, true);
		fire(122, true);
		send();
		assertTrue(bs.bF[21]);
		assertEquals(1, Phone.count(gm.gameObjects, LittleMissile.class));

		for (int i = 0; i < 11; i++) {
			tank(121).draw(screen.getGraphics());
		}
		// A frame with no fire record still fires, because the flag stays set.
		send();
		assertEquals(2, Phone.count(gm.gameObjects, LittleMissile.class));

		// Once the flag is cleared, the tank does not fire even after the draws.
		fire(121, false);
		send();
		assertFalse(bs.bF[21]);
		for (int i = 0; i < 11; i++) {
			tank(121).draw(screen.getGraphics());
		}
		send();
		assertEquals(2, Phone.count(gm.gameObjects, LittleMissile.class));
	}
}
