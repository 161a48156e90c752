/*
 * Holds shared drawing state and helpers: a cache of loaded frame sets, a texture table, a clip
 * size, a table of screen measures, and a stripe wipe transition. drawFrame turns one part's flip
 * and rotation bits into a Sprite transform and draws the part through Loader.graphics. The wipe
 * runs in order: startWipe sets up the stripes, drawWipe grows or shrinks them once per frame,
 * isWipeFinished is polled, and stopWipe drops the stripes. drawWipe needs startWipe to have run
 * first.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class RenderUtil
{
	/**
	 * SplashCanvas fills this table. Entries 4 and 5 are the drawing width and height (240 by
	 * 320), 8 and 11 are their halves, and 9, 10, 12 and 13 are thirds and two-thirds.
	 */
	public static int[] layout=new int[14];

	

	static int clipWidth;
	static int clipHeight;

	// 读取数据用的输入流
	static DataInputStream stream;

	static Image[] images;

	static LevelData[] frameSets;


	static final DataInputStream openStream(String name)
	{
		return new DataInputStream("a".getClass().getResourceAsStream(name));
	}


	public static final void loadFrame(String name, int slot)
	{
		try
		{
			// Each slot loads only once, so a later call for a filled slot skips reading and keeps
			// the cached LevelData.
			if (frameSets[slot] == null)
			{
				stream = openStream(name);
				frameSets[slot] = new LevelData();
				frameSets[slot].load(stream);
			}

			if (stream != null)
			{
				stream.close();
				stream = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	static final boolean isMirrored(int flags)
	{
		if ((flags & 1) != 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * The value 4 means a quarter turn, 8 a half turn and 0x10 three quarters, tested in that
	 * order. Under mirror the two quarter turns swap, so flags 4 gives 270 when mirrored.
	 */
	static final int getRotation(int flags, boolean mirror)
	{
		if ((flags & 4) != 0)
		{
			return mirror ? 270 : 90;
		}
		if ((flags & 8) != 0)
		{
			return 180;
		}
		if ((flags & 0x10) != 0)
		{
			return mirror ? 90 : 270;
		}
		return 0;
	}

	/**
	 * The value in flags holds flip and rotation bits; mirror flips the whole frame about x, so the
	 * part's offset is taken to the left of x.
	 */
	static final void drawFrame(int x, int y, int offsetX, int offsetY, int u1, int v1, int width, int height, int flags, int textureId, boolean mirror)
	{
		int transform = Sprite.TRANS_NONE;
		boolean flipped = isMirrored(flags);
		int mirrorTransform = Sprite.TRANS_NONE;
		int renderWidth = width;

		// A whole-frame mirror toggles the part's own flip bit, so a part that is already flipped
		// is drawn unflipped.
		if (mirror) {
			flipped = !flipped;
		}

		// The rotation cases below turn the mirror into the matching mirrored rotation.
		if (flipped) {
			mirrorTransform = Sprite.TRANS_MIRROR;
		}
		int rotation;
		if ((rotation = getRotation(flags, mirror)) != 0)
		{
			switch (rotation)
			{
				case 90:
				{
					renderWidth = height;
					transform = (mirrorTransform == Sprite.TRANS_MIRROR) ? Sprite.TRANS_MIRROR_ROT90 : Sprite.TRANS_ROT90;
					break;
				}


				case 180:
				{
					transform = (mirrorTransform == Sprite.TRANS_MIRROR) ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_ROT180;
					break;
				}


				case 270:
				{
					renderWidth = height;
					transform = (mirrorTransform == Sprite.TRANS_MIRROR) ? Sprite.TRANS_MIRROR_ROT270 : Sprite.TRANS_ROT270;
					break;
				}

			}
		}
		else transform = mirrorTransform;

		// Mirrored frames place the part to the left of x. For example, x 100, offset 10 and width
		// 20 give 70 instead of 110.
		int renderX = mirror ? x - (offsetX + renderWidth) : x + offsetX;

		int renderY = y + offsetY;


		Loader.graphics.setClip(0, 0, clipWidth, clipHeight);

		if ( transform == Sprite.TRANS_NONE) {
			// With no transform, the whole texture is drawn shifted by (u1, v1) and the clip cuts
			// out the part's rectangle. Transformed parts use drawRegion instead.
			Loader.graphics.clipRect(renderX, renderY, width, height);

			Loader.graphics.drawImage(images[textureId], renderX - u1, renderY - v1, Graphics.TOP | Graphics.LEFT);

		}
		else
		{
			Loader.graphics.drawRegion(images[textureId], u1, v1, width, height, transform, renderX, renderY, Graphics.TOP | Graphics.LEFT);
		}
	}

	//------------------------------------------------------------------------------
	public static boolean wipeActive;
	public static boolean wipeFadeIn;
	public static  int wipeStep;
	public static int wipeSpeed;

	public static byte[] stripes;

	public static int stripeStartX;
	public static int stripeEndX;
	public static int stripeDelta;
	public static int stripeSpacing;
	public static int stripeMaxWidth = 12;
	public static int stripeHalfWidth = 6;
	public static int stripeCountWide = 20;
	public static int stripeCountNarrow = 10;
	public static int wipeColor = 0;
//  无用
	public static int spare;
	//------------------------------------------------------------------------------
	public static final void startWipe(int direction, boolean fadeIn, int speed, int color)
	{
		wipeActive = true;
		wipeStep = 0;
		wipeSpeed = speed;
		wipeFadeIn = fadeIn;
		wipeColor = color;

		// Directions 0 and 1 draw one row of the wide stripe count from one side. Directions 2 and
		// 3 draw two rows of the narrow count moving in opposite directions, because a positive
		// stripeEndX selects the paired drawing.
		switch (direction)
		{
			case 0:
				stripes = new byte[stripeCountWide];
				stripeStartX = stripeHalfWidth;
				stripeEndX = -1;
				stripeSpacing = stripeMaxWidth;
				break;

			case 1:
				stripes = new byte[stripeCountWide];
				stripeStartX = layout[4] - stripeHalfWidth;
				stripeEndX = -1;
				stripeSpacing = -stripeMaxWidth;
				break;

			case 2:
				stripes = new byte[stripeCountNarrow];
				stripeStartX = layout[8] - stripeHalfWidth;
				stripeEndX = layout[8] + stripeHalfWidth;
				stripeSpacing = stripeMaxWidth;
				break;

			case 3:
				stripes = new byte[stripeCountNarrow];
				stripeStartX = stripeHalfWidth;
				stripeEndX = layout[4] - stripeHalfWidth;
				stripeSpacing = -stripeMaxWidth;
				break;
		}

		int i;
		if (wipeFadeIn)
		{
			for (i = 0; i < stripes.length; i++)
			{
				stripes[i] = (byte)stripeMaxWidth;
			}
			stripeDelta = -2;
		}
		else
		{
			for (i = 0; i < stripes.length; i++)
			{
				stripes[i] = 0;
			}
			stripeDelta = 2;
		}
	}
	//------------------------------------------------------------------------------
	public static final void drawWipe(Graphics g)
	{
		if (  !wipeActive	)
		{
			return;
		}

		if (  ! isWipeFinished()	)
		{
			int i;
			// Only stripes up to index wipeStep change on this frame, so later stripes start later
			// and the wipe sweeps across. For example, with speed 2, stripe 4 first moves on the
			// third frame.
			for (i = wipeStep; i >= 0; i--)
			{
				if (i <= stripes.length - 1)
				{
					// Widths stay clamped between 0 and stripeMaxWidth.
					stripes[i] = (byte)Math.max(0, Math.min(stripeMaxWidth, stripes[i] + stripeDelta));
				}
			}

			g.setColor(wipeColor);
			for (i = 0; i < stripes.length; i++)
			{
				if (stripeEndX > 0)
				{
					g.fillRect(stripeStartX - stripeSpacing * i - (stripes[i] >> 1), 0, stripes[i], layout[5]);
					g.fillRect(stripeEndX + stripeSpacing * i - (stripes[i] >> 1), 0, stripes[i], layout[5]);
				}
				else
				{
					g.fillRect(stripeStartX + stripeSpacing * i - (stripes[i] >> 1), 0, stripes[i], layout[5]);
				}
			}
			wipeStep += wipeSpeed;
			g.setClip(0, 0, layout[4], layout[5]);
		}
		else
		{
			if (  ! wipeFadeIn	)
			{
				// A finished fade out keeps covering the screen with the wipe colour.
				g.setColor(wipeColor);
				g.fillRect(0, 0, layout[4], layout[5]);
			}
		}
	}


	//------------------------------------------------------------------------------
	public static final boolean isWipeFinished()
	{
		if (wipeActive)
		{
			// Only the last stripe is tested, because it starts last and so reaches its limit
			// last.
			return(stripeDelta < 0 && stripes[stripes.length - 1] <= 0) || (stripeDelta > 0 && stripes[stripes.length - 1] >= stripeMaxWidth);
		}
		else
		{
			return true;
		}
	}

	//------------------------------------------------------------------------------
	public static final void stopWipe()
	{
		wipeActive = false;
		stripes = null;
	}

}
