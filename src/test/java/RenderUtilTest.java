/*
 * Checks RenderUtil.drawFrame and the wipe by drawing into off-screen images and reading pixels
 * back. Setup fixes a 240x320 screen and stores a 4x2 image built from SHEET under image key 100.
 * drawFrame draws through the static Loader.graphics, so each draw points it at a fresh 40x20
 * image, which starts white as new mutable images do. The wipe test runs frames until
 * isWipeFinished and checks a row across the full width.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.EmulatorRunner;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Frame parts and wipes drawn into off-screen images, read back pixel by pixel.
 */
@RunWith(EmulatorRunner.class)
public class RenderUtilTest {

	static final int WHITE = 0xffffff, RED = 0xff0000;

	/** A 4x2 sheet of eight colours; SHEET[sx + 4 * sy] is the pixel at sx, sy. */
	static final int[] SHEET = { 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0x00ffff, 0xff00ff, 0x000000, 0x808080 };

	@BeforeClass
	public static void screen() {
		RenderUtil.layout[4] = 240;
		RenderUtil.layout[5] = 320;
		RenderUtil.layout[8] = 120;
		RenderUtil.clipWidth = 240;
		RenderUtil.clipHeight = 320;
		RenderUtil.images = new Image[128];
		// processAlpha false makes every sheet pixel opaque, so the colours read back match SHEET
		// exactly.
		RenderUtil.images[100] = Image.createRGBImage(SHEET, 4, 2, false);
	}

	@Test
	public void drawFrameMirrorsLeftOfXAndPicksTheRotation() {
		Image plain = draw(0, false);
		// Unmirrored, the part starts at x 20 plus offset 3, so sheet pixel 0, 0 lands at 23, 5
		// and pixel 3, 1 lands at 26, 6.
		assertEquals(SHEET[0], pixel(plain, 23, 5));
		assertEquals(SHEET[7], pixel(plain, 26, 6));
		assertEquals(WHITE, pixel(plain, 16, 5));

		// mirrored: x 20, offset 3, width 4 puts the left edge at 13
		Image mirrored = draw(0, true);
		// Mirroring reverses the columns, so sheet column 3 appears first at 13 and column 0
		// appears last at 16.
		assertEquals(SHEET[3], pixel(mirrored, 13, 5));
		assertEquals(SHEET[0], pixel(mirrored, 16, 5));
		assertEquals(SHEET[4], pixel(mirrored, 16, 6));
		assertEquals(WHITE, pixel(mirrored, 23, 5));

		// a quarter turn clockwise: 2 wide and 4 high
		Image turned = draw(4, false);
		// Screen pixel 23, 5 shows sheet pixel 0, 1 and 23, 8 shows 3, 1, just as a clockwise
		// quarter turn maps them.
		assertEquals(SHEET[4], pixel(turned, 23, 5));
		assertEquals(SHEET[0], pixel(turned, 24, 5));
		assertEquals(SHEET[7], pixel(turned, 23, 8));
		assertEquals(WHITE, pixel(turned, 25, 5));

		// the same turn mirrored about x: its left edge at 20 - (3 + 2)
		Image turnedMirrored = draw(4, true);
		assertEquals(SHEET[0], pixel(turnedMirrored, 15, 5));
		assertEquals(SHEET[4], pixel(turnedMirrored, 16, 5));
		assertEquals(SHEET[3], pixel(turnedMirrored, 15, 8));

		// Flags 8 brings the sheet's last pixel, 3, 1, to the part's top-left corner.
		assertEquals(SHEET[7], pixel(draw(8, false), 23, 5));
	}

	/** Draws the whole sheet as one part at x 20, y 5 with offset 3, 0. */
	private static Image draw(int flags, boolean mirror) {
		Image image = Image.createImage(40, 20);
		Loader.graphics = image.getGraphics();
		RenderUtil.drawFrame(20, 5, 3, 0, 0, 0, 4, 2, flags, 100, mirror);
		return image;
	}

	@Test
	public void fadeInEndsUncoveredAndFadeOutCovered() {
		Image image = Image.createImage(240, 320);
		Graphics g = image.getGraphics();
		RenderUtil.startWipe(2, true, 1, RED);
		// The frame bound stops the loop if the wipe never finishes, and the white refill each
		// frame leaves only what drawWipe paints.
		for (int frame = 0; !RenderUtil.isWipeFinished(); frame++) {
			assertTrue(frame < 100);
			g.setColor(WHITE);
			g.fillRect(0, 0, 240, 320);
			RenderUtil.drawWipe(g);
			if (frame == 0) {
				// On the first fade-in frame, the colour spans row 100 from x 0 to x 239.
				assertEquals(RED, pixel(image, 0, 100));
				assertEquals(RED, pixel(image, 239, 100));
			}
		}
		g.setColor(WHITE);
		g.fillRect(0, 0, 240, 320);
		RenderUtil.drawWipe(g);
		// A finished fade-in paints nothing more over the row.
		assertRow(image, WHITE);
		RenderUtil.stopWipe();
		assertFalse(RenderUtil.wipeActive);

		g.fillRect(0, 0, 240, 320);
		RenderUtil.startWipe(0, false, 2, RED);
		// This fade-out draws on top of its own earlier frames without refilling.
		for (int frame = 0; !RenderUtil.isWipeFinished(); frame++) {
			assertTrue(frame < 100);
			RenderUtil.drawWipe(g);
		}
		g.setColor(WHITE);
		g.fillRect(0, 0, 240, 320);
		g.setColor(RED);
		RenderUtil.drawWipe(g);
		// A finished fade-out still covers the whole row in its colour.
		assertRow(image, RED);
	}

	private static void assertRow(Image image, int color) {
		for (int x = 0; x < 240; x++) {
			assertEquals("x " + x, color, pixel(image, x, 200));
		}
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte, so pixels compare with the plain RGB constants.
		return rgb[0] & 0xffffff;
	}

}
