import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen: loads the game data while the splash shows its loading text, then runs
 * its frames at about 100 ms each.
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
	}

	//-----------------------------------
	public final void run () {
		try {
			while ( thread != null ) {
				startTime = System.currentTimeMillis ();
				tick++;
				repaint ();
				frameTime = System.currentTimeMillis () - startTime;

				synchronized ( this ) {
					// Frames are paced to at least 100 ms each.
					if ( frameTime < 100) {
						wait ( 100 - frameTime );
					}
				}
			}
		} catch ( Exception e ) {
			thread = null;
		}
	}

}
