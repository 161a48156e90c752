import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen: loads the game data while the splash shows its loading text, then runs the
 * party at about 100 ms a frame: two followers trail the cursor that the arrow keys move.
 */
public final class Loader
extends Canvas
implements Runnable
{

	/** Set by paint; RenderUtil.drawFrame draws on it. */
	static Graphics graphics;

	/** Counts the frames. */
	int tick;

	/** One diagonal step. */
	int stepX = 8;
	int stepY = 4;

	GameState state;

	private Thread thread;
	private long frameTime,
	startTime;

	public Loader () {
		// Images and frame sets are indexed by byte keys.
		RenderUtil.images = new Image[128];
		// Frame sets use the same byte keys as images, so a key picks both a frame set and an
		// image.
		RenderUtil.frameSets = new LevelData[128];
		RenderUtil.clipWidth = RenderUtil.layout[4];
		RenderUtil.clipHeight = RenderUtil.layout[5];

		DataManager.loadTexts();
		DataManager.loadTiles();
		DataManager.loadEdData();
		DataManager.loadItems();
		DataManager.loadLevels();
		DataManager.loadEvents();
		DataManager.loadEncounters();
		DataManager.loadRoles();

		state = new GameState();
		state.setCursor(0, 0);
		// Values 41 and 42 pick frame set keys spriteIds[0] and spriteIds[1]. The value is kept in
		// states[1] and states[2], and -1 empties the slot.
		state.setSlot(1, 41, this);
		state.setSlot(2, 42, this);
		// 队伍放在屏幕中央
		state.moveCursor(RenderUtil.layout[8], RenderUtil.layout[11], true, this);

		// This fades in from black: the screen starts covered and ends uncovered, and paint stops
		// the wipe once it has finished.
		RenderUtil.startWipe(2, true, 1, 0x000000);

		// The thread starts last because run calls state.updateSprites, so state must already be
		// assigned.
		thread = new Thread(this);
		thread.start();
	}

	// 读取 name.png 图片，没有时返回 null
	final Image loadImage (String name) {
		try {
			return Image.createImage(name + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	//-----------------------------------
	protected final void paint (Graphics g) {
		graphics = g;
		g.setColor(0x000000);
		g.fillRect(0, 0, RenderUtil.layout[4], RenderUtil.layout[5]);
		// The view origin is 0,0, so offsets are screen positions.
		for (int i = 0; i < state.sprites.length; i++) {
			if (state.sprites[i] != null) {
				state.sprites[i].draw(0, 0);
			}
		}
		// drawFrame leaves the clip on the last cell.
		g.setClip(0, 0, RenderUtil.layout[4], RenderUtil.layout[5]);
		RenderUtil.drawWipe(g);
		if (RenderUtil.isWipeFinished()) {
			RenderUtil.stopWipe();
		}
	}

	//-----------------------------------
	// 方向键让光标斜走一步，随从沿历史记录跟随
	protected final void keyPressed (int keyCode) {
		int x = state.cursor.offsetX;
		int y = state.cursor.offsetY;
		switch (getGameAction(keyCode)) {
			// Every direction moves diagonally by 8 and 4. UP goes right and up, DOWN reverses UP,
			// and LEFT reverses RIGHT.
			case UP:
				x += stepX;
				y -= stepY;
				break;
			case RIGHT:
				x += stepX;
				y += stepY;
				break;
			case DOWN:
				x -= stepX;
				y += stepY;
				break;
			case LEFT:
				x -= stepX;
				y -= stepY;
				break;
			default:
				return;
		}
		// History is pushed before the cursor moves. This keeps the first follower one step behind
		// the cursor and the second follower two steps behind.
		state.pushHistory(this);
		state.moveCursor(x, y, false, this);
	}

	// 松开按键时随从站立
	protected final void keyReleased (int keyCode) {
		state.snapSprites();
	}

	//-----------------------------------
	public final void run () {
		try {
			while ( thread != null ) {
				startTime = System.currentTimeMillis ();
				tick++;
				state.updateSprites(this);
				repaint ();
				frameTime = System.currentTimeMillis () - startTime;

				// wait requires the monitor of this object; without the lock it throws
				// IllegalMonitorStateException.
				synchronized ( this ) {
					// Frames are paced to at least 100 ms each.
					if ( frameTime < 100) {
						// A frame that took 30 ms waits 70 ms more. A frame that took 100 ms or
						// longer does not wait.
						wait ( 100 - frameTime );
					}
				}
			}
		} catch ( Exception e ) {
			// Any exception, an interrupt included, ends the loop, and the frames stop for good.
			thread = null;
		}
	}

}
