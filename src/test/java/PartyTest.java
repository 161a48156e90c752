/*
 * Drives the party through a real Loader. Setup writes the screen sizes into RenderUtil.layout and
 * builds one Loader, whose constructor places the cursor and both followers at layout[8],
 * layout[11] and starts the thread whose frames move the followers. The walking test calls
 * keyPressed directly and sleeps so those frames can run. The other tests build their own
 * GameState or AnimationPlayer but pass the shared loader and use the frame sets it loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.EmulatorRunner;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The party on the game screen: a Loader made as the splash makes it, its own thread ticking.
 */
@RunWith(EmulatorRunner.class)
public class PartyTest {

	static Loader loader;

	/**
	 * This is the frame set key of the follower in slot 1, the slot that setSlot gives value 41.
	 */
	static byte key = Constants.spriteIds[0];

	@BeforeClass
	public static void start() {
		// SplashCanvas sets these for the 240x320 screen before it opens the Loader.
		RenderUtil.layout[4] = 240;
		RenderUtil.layout[5] = 320;
		RenderUtil.layout[8] = 120;
		RenderUtil.layout[11] = 160;
		// The layout values must be set first, because the constructor copies layout[4] and
		// layout[5] into the clip size and centres the party on layout[8], layout[11].
		loader = new Loader();
	}

	@Test
	public void followersTrailTheCursorAndStandOnRelease() throws Exception {
		GameState state = loader.state;
		int x = 120, y = 160, sx = loader.stepX, sy = loader.stepY;
		assertAt(state.sprites[0], x, y);
		assertAt(state.sprites[1], x, y);

		// The asserts show sprites[i] standing i + 1 presses behind the cursor. After two UP
		// presses, the cursor is at 136, 152, sprites[0] is at 128, 156, and sprites[1] is still
		// at 120, 160.
		press(Canvas.UP);
		press(Canvas.UP);
		assertAt(state.cursor, x + 2 * sx, y - 2 * sy);
		assertAt(state.sprites[0], x + sx, y - sy);
		assertWalking(state.sprites[0], 3, false);
		assertAt(state.sprites[1], x, y);

		// LEFT walks with UP's facing 3, mirrored.
		press(Canvas.LEFT);
		press(Canvas.LEFT);
		assertAt(state.cursor, x, y - 4 * sy);
		assertAt(state.sprites[0], x + sx, y - 3 * sy);
		assertWalking(state.sprites[0], 3, true);
		assertAt(state.sprites[1], x + 2 * sx, y - 2 * sy);

		press(Canvas.DOWN);
		assertAt(state.sprites[0], x, y - 4 * sy);
		assertAt(state.sprites[1], x + sx, y - 3 * sy);
		assertWalking(state.sprites[1], 3, true);
		// The last move of sprites[0] was the DOWN step, from 120, 144 to 112, 148, so it shows
		// facing 1 mirrored.
		press(Canvas.RIGHT);
		assertAt(state.sprites[0], x - sx, y - 3 * sy);
		assertWalking(state.sprites[0], 1, true);

		// On release, facings 1 and 3 become 0 and 2, and the mirror flag is kept.
		loader.keyReleased(loader.getKeyCode(Canvas.RIGHT));
		assertEquals(0, state.sprites[0].sequenceIndex);
		assertTrue(state.sprites[0].mirror);
		assertEquals(2, state.sprites[1].sequenceIndex);
		assertTrue(state.sprites[1].mirror);
	}

	/** Presses the key and holds it while the Loader's frames move the followers. */
	private static void press(int action) throws InterruptedException {
		loader.keyPressed(loader.getKeyCode(action));
		// 400 ms spans about four of run's 100 ms frames, so updateSprites gets to finish the move
		// before the next assert.
		Thread.sleep(400);
	}

	private static void assertAt(AnimationPlayer sprite, int x, int y) {
		assertEquals(x, sprite.offsetX);
		assertEquals(y, sprite.offsetY);
	}

	private static void assertWalking(AnimationPlayer sprite, int facing, boolean mirror) {
		assertEquals(facing, sprite.sequenceIndex);
		assertEquals(mirror, sprite.mirror);
	}

	@Test
	public void moveSpriteStepsDiagonallyUntilEitherAxisMatches() {
		GameState state = new GameState();
		AnimationPlayer sprite = new AnimationPlayer(key, key);
		sprite.setOffset(0, 0);
		state.moveSprite(sprite, 16, 0, 0, loader);
		// The target y already equals the sprite's y, so no step is taken, although x is 16 away.
		assertAt(sprite, 0, 0);
		state.moveSprite(sprite, 100, -2 * loader.stepY, 0, loader);
		state.moveSprite(sprite, 100, -2 * loader.stepY, 0, loader);
		state.moveSprite(sprite, 100, -2 * loader.stepY, 0, loader);
		// Two steps of 8, 4 bring y to -8. The third call then finds y matched and leaves x at 16,
		// short of 100.
		assertAt(sprite, 2 * loader.stepX, -2 * loader.stepY);
	}

	@Test
	public void slotsHistoryAndReloading() {
		GameState state = new GameState();
		state.setCursor(0, 0);
		state.setSlot(1, 41, loader);
		state.setSlot(2, 42, loader);
		// With true, moveCursor writes the new point into the three history rows checked and puts
		// the followers on it, as Loader does for the start.
		state.moveCursor(50, 60, true, loader);
		for (int i = 0; i < 3; i++) {
			assertEquals(50, state.history[i][0]);
			assertEquals(60, state.history[i][1]);
		}
		assertAt(state.cursor, 50, 60);
		assertAt(state.sprites[1], 50, 60);

		byte other = Constants.spriteIds[1];
		RenderUtil.images[other] = null;
		RenderUtil.frameSets[other] = null;
		// loadSprites loads the cleared image and frame set of key 2 back, for the follower that
		// still holds a slot.
		state.loadSprites(loader);
		assertNotNull(RenderUtil.images[other]);
		assertNotNull(RenderUtil.frameSets[other]);

		// Slot n maps to sprites[n - 1]. Setting -1 empties slot 2 and leaves slot 1 at 41.
		state.setSlot(2, -1, loader);
		assertNull(state.sprites[1]);
		assertEquals(-1, state.states[2]);
		assertEquals(41, state.states[1]);
	}

	@Test
	public void animationStopsOnItsLastFrame() {
		AnimationPlayer sprite = new AnimationPlayer(key, key);
		// advance returns 1 both times: it stops on the last frame instead of wrapping and sets
		// finished only when it cannot move on.
		sprite.reset(1);
		assertEquals(0, sprite.currentFrame);
		assertEquals(1, sprite.advance());
		assertFalse(sprite.finished);
		assertEquals(1, sprite.advance());
		assertTrue(sprite.finished);

		LevelData frames = RenderUtil.frameSets[key];
		// getPage answers -1, rather than throwing, for a frame index past a sequence's end and
		// for a sequence outside the set.
		assertEquals(1, frames.getPage(3, 1));
		assertEquals(-1, frames.getPage(3, 2));
		assertEquals(-1, frames.getPage(4, 0));
		assertEquals(-1, frames.getPage(-1, 0));
	}

}
