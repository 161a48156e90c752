/*
 * MIDlet entry point. The constructor puts a full-screen splash canvas on the display and stores
 * itself in the static instance, which later screens use to switch canvases through
 * showFullScreenCanvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet
{

	public GameMIDlet ( )
	{
		// 显示启动画面
		showFullScreenCanvas(new SplashCanvas());
		instance = this;
	}

	public final void showFullScreenCanvas(Canvas canvas)
	{
		this.canvas=canvas;
		setDisplayable(this.canvas);
		this.canvas.setFullScreenMode(true);
	}

	public final void pauseApp()
	{
	}
	public final void startApp()
	{
	}
	public final void destroyApp(boolean unconditional)
	{
		Display.getDisplay(this).setCurrent(null);
		notifyDestroyed();
	}

	static GameMIDlet instance;
	private Canvas canvas;

	public final void setDisplayable(Displayable d)
	{
		Display.getDisplay(this).setCurrent(d);
	}
}
