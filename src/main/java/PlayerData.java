/**
 * Mutable record for one character: name, six stats, rank, exp, sex, kind, element, three image
 * byte arrays, and position, velocity, size, frame, phase, mode, tile coordinates, a slot and 26
 * counters, mostly behind getters and setters. copy duplicates only the identity and stats.
 */
public final class PlayerData {

	String name;

	int hpMax;

	int mpMax;

	int attack;

	int defense;

	int agility;

	int luck;

	byte rank;

	int exp;

	byte sex;

	byte kind;

	byte[] portrait;

	byte[] icon;

	byte[] sprite;

	int posX;

	int posY;

	int velX;

	int velY;

	int width;

	int phase;

	int height;

	int frame;

	int mode;

	int tileX;

	int tileY;

	int tileZ;

	/**
	 * Allocated zeroed per instance, including in copy, so counters are never shared between
	 * copies.
	 */
	int[] counters = new int[26];

	int slot;

	byte element;

	public final int getTileX() {
		return tileX;
	}

	public final void setTileX(int tileX) {
		this.tileX = tileX;
	}

	public final int getTileY() {
		return tileY;
	}

	public final void setTileY(int tileY) {
		this.tileY = tileY;
	}

	public final int getTileZ() {
		return tileZ;
	}

	public final void setTileZ(int tileZ) {
		this.tileZ = tileZ;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getPosX() {
		return posX;
	}

	public final void setPosX(int posX) {
		this.posX = posX;
	}

	public final int getPosY() {
		return posY;
	}

	public final void setPosY(int posY) {
		this.posY = posY;
	}

	public final int getVelX() {
		return velX;
	}

	public final void setVelX(int velX) {
		this.velX = velX;
	}

	public final void setVelY(int velY) {
		this.velY = velY;
	}

	public final int getHeight() {
		return height;
	}

	public final int getFrame() {
		return frame;
	}

	public final void setPhase(int phase) {
		this.phase = phase;
	}

	public final byte getElement() {
		return element;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setFrame(int frame) {
		this.frame = frame;
	}

	public final String getName() {
		return name;
	}

	public final byte[] getSprite() {
		return sprite;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final int getHpMax() {
		return hpMax;
	}

	public final void setHpMax(int hpMax) {
		this.hpMax = hpMax;
	}

	public final int getMpMax() {
		return mpMax;
	}

	public final void setMpMax(int mpMax) {
		this.mpMax = mpMax;
	}

	public final int getAttack() {
		return attack;
	}

	public final void setAttack(int attack) {
		this.attack = attack;
	}

	public final int getDefense() {
		return defense;
	}

	public final void setDefense(int defense) {
		this.defense = defense;
	}

	public final int getAgility() {
		return agility;
	}

	public final void setAgility(int agility) {
		this.agility = agility;
	}

	public final int getLuck() {
		return luck;
	}

	public final void setLuck(int luck) {
		this.luck = luck;
	}

	public final byte getRank() {
		return rank;
	}

	public final void setExp(int exp) {
		this.exp = exp;
	}

	public final int getExp() {
		return exp;
	}

	public final byte getSex() {
		return sex;
	}

	public final byte getKind() {
		return kind;
	}

	public final void setRank(byte rank) {
		this.rank = rank;
	}

	public final void setElement(byte element) {
		this.element = element;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setSprite(byte[] sprite) {
		this.sprite = sprite;
	}

	public final void setSex(byte sex) {
		this.sex = sex;
	}

	public final void setKind(byte kind) {
		this.kind = kind;
	}

	public final byte[] getPortrait() {
		return portrait;
	}

	public final void setPortrait(byte[] portrait) {
		this.portrait = portrait;
	}

	public final byte[] getIcon() {
		return icon;
	}

	public final void setIcon(byte[] icon) {
		this.icon = icon;
	}

	/**
	 * Carries name, rank, exp, sex, kind, element and the six stats; portrait, icon and sprite are
	 * shared by reference. Position, velocity, size, phase, frame, mode, tile coordinates, slot
	 * and counters are not copied and start at their defaults.
	 */
	public final PlayerData copy() {
		PlayerData copy = new PlayerData();
		copy.setName(getName());
		copy.setRank(getRank());
		copy.setExp(getExp());
		copy.setSex(getSex());
		copy.setMpMax(getMpMax());
		copy.setHpMax(getHpMax());
		copy.setAttack(getAttack());
		copy.setDefense(getDefense());
		copy.setAgility(getAgility());
		copy.setLuck(getLuck());
		copy.setKind(getKind());
		copy.setPortrait(getPortrait());
		copy.setIcon(getIcon());
		copy.setSprite(getSprite());
		copy.setElement(getElement());
		return copy;
	}

}
