/*
 * Parses sprite tables from a big-endian DataInputStream and draws them. load fills a flat entry
 * table of five shorts per entry, per-group draw records of four shorts plus three further
 * four-short lists, and variable-length pages. drawGroup resolves each group record through the
 * entry table, and getPage reads pages with bounds checks.
 */
import java.io.DataInputStream;

public final class LevelData {

	int entryCount;
	
	int groupCount;
	
	int pageCount;

	short[] entries;
	
	short[][] groupRecords;
	
	short[][] pages;

	/**
	 * After load these hold only the last group's J, K and L counts.
	 */
	short countJ;
	
	short countK;
	
	short countL;
	
	short[][] groupsJ;
	
	short[][] groupsK;
	
	short[][] groupsL;

	/**
	 * Counts are signed shorts, so a negative count throws NegativeArraySizeException and a short
	 * stream throws EOFException, leaving fields partly filled.
	 */
	final void load(DataInputStream stream) throws Exception {
		entryCount = stream.readShort();
		entries = new short[entryCount * 5];
		for (int i = 0; i < entryCount; i++) {
			entries[i * 5] = stream.readShort();
			entries[i * 5 + 1] = stream.readShort();
			entries[i * 5 + 2] = stream.readShort();
			entries[i * 5 + 3] = stream.readShort();
			entries[i * 5 + 4] = stream.readShort();
		}
		groupCount = stream.readShort();
		groupRecords = new short[groupCount][];
		groupsJ = new short[groupCount][];
		groupsK = new short[groupCount][];
		groupsL = new short[groupCount][];
		for (int group = 0; group < groupCount; group++) {
			short recordCount = stream.readShort();
			groupRecords[group] = new short[recordCount * 4];
			for (int rec = 0; rec < recordCount; rec++) {
				groupRecords[group][rec * 4] = stream.readShort();
				groupRecords[group][rec * 4 + 1] = stream.readShort();
				groupRecords[group][rec * 4 + 2] = stream.readShort();
				groupRecords[group][rec * 4 + 3] = stream.readShort();
			}
			countJ = stream.readShort();
			// An empty list still gets a one-element array, so rows of groupsJ, groupsK and
			// groupsL are never zero-length.
			groupsJ[group] = countJ == 0 ? new short[1] : new short[countJ * 4];
			for (int rec = 0; rec < countJ; rec++) {
				for (int slot = 0; slot < 4; slot++) {
					groupsJ[group][rec * 4 + slot] = stream.readShort();
				}
			}
			countK = stream.readShort();
			groupsK[group] = countK == 0 ? new short[1] : new short[countK * 4];
			for (int rec = 0; rec < countK; rec++) {
				for (int slot = 0; slot < 4; slot++) {
					groupsK[group][rec * 4 + slot] = stream.readShort();
				}
			}
			countL = stream.readShort();
			groupsL[group] = countL == 0 ? new short[1] : new short[countL * 4];
			for (int rec = 0; rec < countL; rec++) {
				for (int slot = 0; slot < 4; slot++) {
					groupsL[group][rec * 4 + slot] = stream.readShort();
				}
			}
		}
		pageCount = stream.readShort();
		pages = new short[pageCount][];
		// One boolean byte between the page count and the pages is read and discarded.
		stream.readBoolean();
		for (int page = 0; page < pageCount; page++) {
			short pageLength = stream.readShort();
			pages[page] = new short[pageLength];
			for (int slot = 0; slot < pageLength; slot++) {
				pages[page][slot] = stream.readShort();
			}
		}
	}

	/**
	 * An out-of-range page or index gives -1, the same as a stored -1; shorts are sign-extended.
	 */
	public final int getPage(int page, int index) {
		if (page >= 0 && page < pageCount) {
			if (index >= 0 && index < pages[page].length) {
				return pages[page][index];
			}
			return -1;
		}
		return -1;
	}

	public final void drawGroup(int x, int y, int groupIndex, boolean flip) {
		short[] records = groupRecords[groupIndex];
		// Each record is sprite index, x offset, y offset, rotation; index 2 reads
		// entries[10..14], the first as the texture and the next four as unsigned frame values.
		for (int k = 0; k < records.length; k += 4) {
			int spriteIndex = records[k] & 0xffff;
			short offX = records[k + 1];
			short offY = records[k + 2];
			short rot = records[k + 3];
			int texture = entries[spriteIndex * 5] & 0xffff;
			RenderUtil.drawFrame(x, y,
					offX,
					offY,
					entries[spriteIndex * 5 + 1] & 0xffff,
					entries[spriteIndex * 5 + 2] & 0xffff,
					entries[spriteIndex * 5 + 3] & 0xffff,
					entries[spriteIndex * 5 + 4] & 0xffff,
					rot,
					texture,
					flip);
		}
	}

}
