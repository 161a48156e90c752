import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet as the emulator does, by class name, on the 240x320 device with no window.
 */
public class GameMIDletTest {

	@Test
	public void splashHandsOverToLoaderAndDestroyAppEndsTheMIDlet() throws Exception {
		// The MIDlet starts by class name, so the emulator resolves and constructs it as it would
		// on a device.
		Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml", "GameMIDlet" });
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		assertEquals("GameMIDlet", midlet.getClass().getName());
		Display display = Display.getDisplay(midlet);
		// Passing null for previous accepts whichever screen is shown first.
		assertEquals("SplashCanvas", shownAfter(display, null));
		assertEquals("Loader", shownAfter(display, "SplashCanvas"));

		midlet.getClass().getMethod("destroyApp", boolean.class).invoke(midlet, Boolean.TRUE);
		// Once destroyApp has run, the bridge no longer reports this MIDlet as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	/** The class name of the next screen shown other than the one named, waiting up to 15 s. */
	private static String shownAfter(Display display, String previous) throws InterruptedException {
		// 150 polls at 100 ms each give the 15 s limit.
		for (int i = 0; i < 150; i++) {
			Displayable current = display.getCurrent();
			if (current != null && !current.getClass().getName().equals(previous)) {
				return current.getClass().getName();
			}
			Thread.sleep(100);
		}
		// The null makes the caller's assertEquals fail.
		return null;
	}

}
