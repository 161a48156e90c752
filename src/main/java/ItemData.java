/**
 * Plain record for one item: id, name, level, label, rank, tick, depth and three arrays, with
 * getters, setters and a copy method.
 */
public final class ItemData {

	int id;

	String name;
	
	int level;

	byte[] payload;

	int[] values;
	
	byte[] extra;
	
	String label;
	
	int rank;
	
	int tick;

	int depth;

	public final int getDepth() {
		return depth;
	}

	public final void setDepth(int depth) {
		this.depth = depth;
	}

	public final int getTick() {
		return tick;
	}

	public final void setTick(int tick) {
		this.tick = tick;
	}

	public final int getRank() {
		return rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final byte[] getExtra() {
		return extra;
	}

	public final void setExtra(byte[] extra) {
		this.extra = extra;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final byte[] getPayload() {
		return payload;
	}

	public final void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public final int[] getValues() {
		return values;
	}

	public final void setValues(int[] values) {
		this.values = values;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Shallow copy: payload, values and extra are the same arrays as the original's, so writes
	 * through either show in both. rank and depth are not copied and stay 0 in the new item.
	 */
	public final ItemData copy() {
		ItemData item = new ItemData();
		item.setId(getId());
		item.setName(getName());
		item.setLevel(getLevel());
		item.setPayload(getPayload());
		item.setValues(getValues());
		item.setLabel(getLabel());
		item.setExtra(getExtra());
		item.setTick(getTick());
		return item;
	}

}
