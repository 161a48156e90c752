/**
 * Holds the live session: player data, item arrays, flag, state and tile tables, a cursor
 * animation and two follower sprites. The constructor runs reset, which rebuilds every array, but
 * not the cursor, so setCursor must run before moveCursor or pushHistory. setSlot and loadSprites
 * load sprite images and frame data into RenderUtil's shared cache. pushHistory records the
 * cursor's position with the loader tick, and updateSprites steps sprite i toward history row i,
 * so the sprites trail the cursor.
 */
public final class GameState {

	PlayerData player;

	ItemData[] primary;

	ItemData[] secondary;

	int[] flags;

	/**
	 * reset sets every entry to -1 except entry 0; setSlot records each sprite slot's value at the
	 * index equal to its slot number.
	 */
	byte[] states;

	byte[] tiles;

	AnimationPlayer cursor;

	AnimationPlayer[] sprites;

	/**
	 * Rows of {x, y, tick}, newest first; row i is the target of sprite i.
	 */
	int[][] history;

	public GameState() {
		reset();
	}

	public final void setCursor(int x, int y) {
		cursor = null;
		cursor = new AnimationPlayer(x, y);
	}

	public final void reset() {
		player = null;
		player = new PlayerData();
		primary = null;
		primary = new ItemData[Constants.primaryCount];
		secondary = null;
		secondary = new ItemData[Constants.secondaryCount];
		flags = null;
		flags = new int[Constants.flagCount];
		states = null;
		states = new byte[Constants.stateCount];
		for (byte index = 0; index < states.length; index++) {
			states[index] = -1;
		}
		states[0] = 0;
		tiles = null;
		tiles = new byte[Constants.tileCount];
		sprites = new AnimationPlayer[2];
		history = new int[3][3];
	}

	/**
	 * slot is 1-based: slot 1 uses sprites[0] and states[1]. A value other than -1 must be at
	 * least 41, since value 41 picks spriteIds[0].
	 */
	public final void setSlot(int slot, int value, Loader loader) {
		if (value == -1) {
			sprites[slot - 1] = null;
		} else {
			sprites[slot - 1] = null;
			byte key = Constants.spriteIds[value - 41];
			if (RenderUtil.images[key] == null) {
				RenderUtil.images[key] = loader.loadImage(Constants.dataPath + "/" + key);
			}
			RenderUtil.loadFrame(Constants.dataPath + "/" + key + ".dat", key);
			sprites[slot - 1] = new AnimationPlayer(key, key);
		}
		states[slot] = (byte) value;
	}

	public final void loadSprites(Loader loader) {
		if (sprites[0] != null) {
			if (RenderUtil.images[sprites[0].groupIndex] == null) {
				RenderUtil.images[sprites[0].groupIndex] = loader.loadImage(Constants.dataPath + "/" + sprites[0].groupIndex);
			}
			RenderUtil.loadFrame(Constants.dataPath + "/" + sprites[0].groupIndex + ".dat", sprites[0].groupIndex);
		}
		if (sprites[1] != null) {
			if (RenderUtil.images[sprites[1].groupIndex] == null) {
				RenderUtil.images[sprites[1].groupIndex] = loader.loadImage(Constants.dataPath + "/" + sprites[1].groupIndex);
			}
			RenderUtil.loadFrame(Constants.dataPath + "/" + sprites[1].groupIndex + ".dat", sprites[1].groupIndex);
		}
	}

	/**
	 * With save, the move is a jump: every history row becomes this point and tick, and both
	 * sprites are placed on it, so updateSprites has nothing left to walk.
	 */
	public final void moveCursor(int x, int y, boolean save, Loader loader) {
		if (save) {
			for (byte index = 0; index < history.length; index++) {
				history[index][0] = x;
				history[index][1] = y;
				history[index][2] = loader.tick;
			}
			cursor.setOffset(x, y);
			if (sprites[0] != null) {
				if (RenderUtil.images[sprites[0].groupIndex] == null) {
					RenderUtil.images[sprites[0].groupIndex] = loader.loadImage(Constants.dataPath + "/" + sprites[0].groupIndex);
				}
				RenderUtil.loadFrame(Constants.dataPath + "/" + sprites[0].groupIndex + ".dat", sprites[0].groupIndex);
				sprites[0].setOffset(x, y);
			}
			if (sprites[1] != null) {
				if (RenderUtil.images[sprites[1].groupIndex] == null) {
					RenderUtil.images[sprites[1].groupIndex] = loader.loadImage(Constants.dataPath + "/" + sprites[1].groupIndex);
				}
				RenderUtil.loadFrame(Constants.dataPath + "/" + sprites[1].groupIndex + ".dat", sprites[1].groupIndex);
				sprites[1].setOffset(x, y);
			}
		} else {
			cursor.setOffset(x, y);
		}
	}

	/**
	 * Copies run oldest-first so no row is overwritten before it moves down; the previous row 2 is
	 * dropped.
	 */
	public final void pushHistory(Loader loader) {
		history[2][0] = history[1][0];
		history[2][1] = history[1][1];
		history[2][2] = history[1][2];
		history[1][0] = history[0][0];
		history[1][1] = history[0][1];
		history[1][2] = history[0][2];
		history[0][0] = cursor.offsetX;
		history[0][1] = cursor.offsetY;
		history[0][2] = loader.tick;
	}

	public final void updateSprites(Loader loader) {
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] != null) {
				moveSprite(sprites[i], history[i][0], history[i][1], history[i][2], loader);
			}
		}
	}

	public final void moveSprite(AnimationPlayer sprite, int targetX, int targetY, int targetTick, Loader loader) {
		// only steps diagonally; stops once either axis matches the target
		if (sprite.offsetX == targetX || sprite.offsetY == targetY) {
			return;
		}
		// Facing 3 when y falls and 1 when it rises; mirrored when x falls. Example: (10, 20)
		// toward (30, 5) adds stepX, subtracts stepY and faces 3 unmirrored.
		int facing = 0;
		if (sprite.offsetX < targetX && sprite.offsetY > targetY) {
			sprite.offsetX += loader.stepX;
			sprite.offsetY -= loader.stepY;
			sprite.mirror = false;
			facing = 3;
		} else if (sprite.offsetX > targetX && sprite.offsetY < targetY) {
			sprite.offsetX -= loader.stepX;
			sprite.offsetY += loader.stepY;
			sprite.mirror = true;
			facing = 1;
		} else if (sprite.offsetX > targetX && sprite.offsetY > targetY) {
			sprite.offsetX -= loader.stepX;
			sprite.offsetY -= loader.stepY;
			sprite.mirror = true;
			facing = 3;
		} else {
			sprite.offsetX += loader.stepX;
			sprite.offsetY += loader.stepY;
			sprite.mirror = false;
			facing = 1;
		}
		// A direction change restarts the new sequence, and a finished sequence restarts so
		// walking loops.
		if (sprite.sequenceIndex != facing) {
			sprite.reset(facing);
		}
		if (sprite.finished) {
			sprite.reset(sprite.sequenceIndex);
		}
	}

	public final void snapSprites() {
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] != null) {
				boolean mirror = sprites[i].mirror;
				// Clearing the low bit maps sequence 1 to 0 and 3 to 2; mirror is saved and put
				// back so the sprite keeps its side.
				sprites[i].reset(sprites[i].sequenceIndex >> 1 << 1);
				sprites[i].mirror = mirror;
			}
		}
	}

}
