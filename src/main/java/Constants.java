/**
 * Game-wide sizes, the data folder, and the parsers for the list fields of the data files.
 */
public final class Constants {

	/** Folder of the data files in the jar. */
	static final String dataPath = "/data";

	/**
	 * Each parsed value is cast to byte, so 200 comes back as -56; only values from -128 to 127
	 * survive unchanged.
	 */
	static final int primaryCount = 20;

	static final int secondaryCount = 20;

	static final int flagCount = 64;

	static final int tileCount = 64;

	/** Must stay below 128 for GameState.reset's byte loop; states[1] and states[2] hold the followers. */
	static final int stateCount = 8;

	/** Frame set keys of the followers; GameState.setSlot maps value 41 to index 0. */
	static final byte[] spriteIds = { 1, 2 };

	/** Fields of one EV.dat entry: the first byte, then one number list each. */
	static final int eventFieldCount = 5;

	/** Bytes of one EN.dat row. */
	static final int encounterFieldCount = 4;

	/**
	 * Reads comma-separated decimal numbers as bytes; null gives null.
	 */
	static final byte[] parseArray(String str) {
		int[] values = parseInts(str);
		if (values == null) {
			return null;
		}
		byte[] array = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			array[i] = (byte) values[i];
		}
		return array;
	}

	/**
	 * Reads comma-separated decimal numbers; null gives null.
	 */
	static final int[] parseInts(String str) {
		if (str == null) {
			return null;
		}
		// There is one more number than there are commas: "1,2,3" has two commas and three
		// numbers.
		int count = 1;
		for (int i = str.indexOf(','); i >= 0; i = str.indexOf(',', i + 1)) {
			count++;
		}
		int[] values = new int[count];
		int start = 0;
		for (int i = 0; i < count; i++) {
			int end = str.indexOf(',', start);
			if (end < 0) {
				end = str.length();
			}
			// trim lets spaces sit around a number. An empty field, such as one after a trailing
			// comma, makes parseInt throw NumberFormatException.
			values[i] = Integer.parseInt(str.substring(start, end).trim());
			start = end + 1;
		}
		return values;
	}

}
