/*
 * Checks the tables that DataManager's loaders fill from the data files. EmulatorRunner loads this
 * class and the game classes through MicroEmulator's instrumenting class loader on a headless
 * device, so the files are read as resources the same way the running MIDlet reads them. One
 * Loader, built once before all tests, fills the shared static arrays, and each test only reads
 * them.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.EmulatorRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The eight loaders on the shipped data files, as Loader runs them.
 */
@RunWith(EmulatorRunner.class)
public class DataManagerTest {

	@BeforeClass
	public static void load() {
		// The constructor runs the loaders in the order Loader lists them and also starts its
		// frame thread and a wipe, but only the filled static tables are used here.
		new Loader();
	}

	@Test
	public void loadersReadTheShippedFiles() {
		assertEquals("\u8bfb\u53d6\u4e2d", DataManager.texts[0]);
		assertEquals(3, DataManager.texts.length);
		assertArrayEquals(new byte[] { 1, 2, 3 }, DataManager.tileData[0][0]);
		assertArrayEquals(new byte[] { 5, 6 }, DataManager.tileData[1][0]);
		assertArrayEquals(new byte[] { 4, 5, 6 }, DataManager.edData[0][3]);
		// This field reads as a zero-length array, not null, unlike the dash fields checked in
		// dashFieldsReadAsNull.
		assertEquals(0, DataManager.edData[1][3].length);
		// These rows hold ints, because the byte cast in Constants.parseArray would turn 200 into
		// -56 and 2000 into -48.
		assertArrayEquals(new int[] { 2, 20, 200, 2000 }, DataManager.levelData[1]);
		assertArrayEquals(new byte[] { 5, 6, 7, 8 }, DataManager.encounters[1]);

		// Items are indexed by id minus one, so index 2 holds id 3, and itemIdRangesSetTickAndRank
		// reads them the same way.
		ItemData item = DataManager.items[2];
		assertEquals(43, DataManager.items.length);
		assertEquals(3, item.getId());
		assertEquals("item03", item.getName());
		assertEquals(3, item.getLevel());
		assertArrayEquals(new byte[] { 3, 4 }, item.getPayload());
		assertArrayEquals(new int[] { 30, -3, 303 }, item.getValues());
		assertEquals(3, item.getDepth());
		assertEquals("mage", DataManager.roles[1].getName());
		assertEquals(100, DataManager.roles[1].getHpMax());
	}

	@Test
	public void itemIdRangesSetTickAndRank() {
		// id, tick, rank: one id of each range, in the order loadItems tests them
		int[][] cases = { { 1, 2, 0 }, { 8, 2, 0 }, { 24, 2, 0 }, { 25, 3, 0 }, { 37, 4, 0 }, { 15, 5, 0 },
				{ 7, 6, 2 }, { 43, 6, 2 }, { 12, 1, 2 }, { 13, 0, 2 }, { 38, 0, 2 } };
		for (int i = 0; i < cases.length; i++) {
			ItemData item = DataManager.items[cases[i][0] - 1];
			// The message names the id, so a failing row shows which range went wrong.
			assertEquals("tick of " + cases[i][0], cases[i][1], item.getTick());
			assertEquals("rank of " + cases[i][0], cases[i][2], item.getRank());
		}
	}

	@Test
	public void dashFieldsReadAsNull() {
		assertNull(DataManager.items[0].getPayload());
		assertNull(DataManager.items[1].getValues());
		assertNull(DataManager.items[0].getExtra());
		assertArrayEquals(new byte[] { 2 }, DataManager.items[1].getExtra());

		// A "-" portrait skips the icon and sprite too, and the element after them is still read.
		PlayerData role = DataManager.roles[0];
		assertNull(role.getPortrait());
		assertNull(role.getIcon());
		assertNull(role.getSprite());
		assertEquals(5, role.getElement());
		role = DataManager.roles[1];
		assertArrayEquals(new byte[] { 1, 2, 3 }, role.getPortrait());
		assertArrayEquals(new byte[] { 4, 5 }, role.getIcon());
		assertArrayEquals(new byte[] { 6 }, role.getSprite());
		assertEquals(5, role.getElement());
	}

	@Test
	public void eventFieldsAfterAPositiveFirstByte() {
		// Entry 0 has a first byte of 0, and its four list fields stay null.
		byte[][] empty = DataManager.events[0];
		assertEquals(0, empty[0][0]);
		assertNull(empty[1]);
		assertNull(empty[4]);

		// Entry 1 has a first byte of 3, so its lists are read; by the minus 128 rule, field 2
		// traces back to 0, 200 and 255.
		byte[][] event = DataManager.events[1];
		assertEquals(3, event[0][0]);
		assertArrayEquals(new byte[] { 1, 2 }, event[1]);
		// even fields are stored minus 128
		assertArrayEquals(new byte[] { -128, 72, 127 }, event[2]);
		assertArrayEquals(new byte[] { 7 }, event[3]);
		assertArrayEquals(new byte[] { 0 }, event[4]);
	}

}
