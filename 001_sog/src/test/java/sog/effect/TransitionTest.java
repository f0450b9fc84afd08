/*
 * Runs every transition, the 13 effects and the four TransitionDefault directions, from the test
 * app's red "old" screen to a new blue one pushed with that effect. A sampler thread copies the
 * top-left 240 by 320 pixels again and again while pushForm runs. The test then needs at least one
 * copied frame that matches neither the screen before nor the one after, and the new form at (0,
 * 0) with blue at its centre. It also checks that non-default effects play their sound once and
 * leave it stopped, and that RandomCube never turns a sampled spot white again once it was blue.
 */
package sog.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import com.ixvano.ui.AudioPresenter;
import com.ixvano.ui.Launcher;

import sog.TestApp;
import sog.fw.AppManager;
import sog.fw.TransitionDefault;
import sog.fw.TransitionInterface;

/** Each page transition, run from the red "old" screen to a blue "new" one as the apps push forms. */
@RunWith(Parameterized.class)
public class TransitionTest {
	/**
	 * JUnit builds this list once, so each effect object is shared by both tests run with it.
	 */
	@Parameters(name = "{0}")
	public static List effects() {
		return Arrays.asList(new Object[][] {
			{ "BottomToTop", new BottomToTop() }, { "TopToBottom", new TopToBottom() },
			{ "LeftToRight", new LeftToRight() }, { "RightToLeft", new RightToLeft() },
			{ "Feed", new Feed() }, { "ImageCover", new ImageCover() }, { "Open", new Open() },
			{ "Puff", new Puff() }, { "RandomCube", new RandomCube() }, { "Star", new Star() },
			{ "Swirl", new Swirl() }, { "Wipe", new Wipe() }, { "Zoom", new Zoom() },
			{ "Default left to right", new TransitionDefault(TransitionDefault.TYPE_LEFT_TO_RIGHT) },
			{ "Default right to left", new TransitionDefault(TransitionDefault.TYPE_RIGHT_TO_LEFT) },
			{ "Default top to bottom", new TransitionDefault(TransitionDefault.TYPE_TOP_TO_BOTTOM) },
			{ "Default bottom to top", new TransitionDefault(TransitionDefault.TYPE_BOTTOM_TO_TOP) },
		});
	}

	private final TransitionInterface effect;

	public TransitionTest(String name, TransitionInterface effect) {
		this.effect = effect;
	}

	static int[] pixels() {
		BufferedImage s = Launcher.screen();
		// Pixels come row by row with a scan of 240, so (x, y) is at y * 240 + x. 160 * 240 + 120
		// is the centre, (120, 160).
		return s.getRGB(0, 0, 240, 320, null, 0, 240);
	}

	@Test
	public void movesFromTheOldScreenToTheNewOneThroughFramesBetween() throws Exception {
		Launcher.start("sog.TestApp");
		TestApp.waitFor(() -> Launcher.screenText().contains("old"));
		final int[] before = pixels();
		final Vector frames = new Vector();
		final boolean[] running = { true };
		// The sampler copies frames for as long as running[0] holds, which ends once pushForm has
		// returned.
		Thread sampler = new Thread() {
			public void run() {
				while (running[0]) {
					frames.addElement(pixels());
				}
			}
		};
		// The count of sounds played so far, so that only this push's sound is checked.
		int played = AudioPresenter.played().size();
		effect.setSoundFileName("sample1.mld");
		TestApp.Screen next = new TestApp.Screen(0xff0000ff, "new");
		sampler.start();
		AppManager.pushForm(next, false, 0, effect);
		running[0] = false;
		sampler.join();

		TestApp.waitFor(() -> Launcher.screenText().contains("new"));
		assertSame(next, AppManager.getActiveForm());
		assertEquals(0, next.getXpos());
		assertEquals(0, next.getYpos());
		final int[] after = pixels();
		// 0xff0000ff is opaque blue, so the new screen is in place at the centre.
		assertEquals(0xff0000ff, after[160 * 240 + 120]);
		int between = 0;
		for (int i = 0; i < frames.size(); i++) {
			int[] f = (int[]) frames.elementAt(i);
			// A frame equal to neither end state was drawn during the transition.
			if (!Arrays.equals(f, before) && !Arrays.equals(f, after)) {
				between++;
			}
		}
		assertTrue("frames between: " + between, between > 0);
		if (effect instanceof RandomCube) { // a cube gone from the new screen stays gone: no flicker
			// For every tenth pixel: once it has shown blue in a frame, no later frame may show it
			// white (0xffffffff).
			for (int p = 0; p < 240 * 320; p += 10) {
				boolean gone = false;
				for (int i = 0; i < frames.size(); i++) {
					int c = ((int[]) frames.elementAt(i))[p];
					gone |= c == 0xff0000ff;
					assertTrue(!gone || c != 0xffffffff);
				}
			}
		}
		if (!(effect instanceof TransitionDefault)) {
			List sounds = AudioPresenter.played();
			assertEquals(played + 1, sounds.size());
			// The sound is recorded under the name "component/" + the set file name.
			assertEquals("component/sample1.mld", sounds.get(played));
			assertEquals(AudioPresenter.STOPPED, AudioPresenter.of("component/sample1.mld").getState());
		}
	}

	@Test
	public void aWaitOptionThatIsNoNumberStillPutsTheNewFormInPlace() throws Exception {
		Launcher.start("sog.TestApp");
		TestApp.waitFor(() -> Launcher.screenText().contains("old"));
		TestApp.Screen next = new TestApp.Screen(0xff0000ff, "new");
		// "fast" cannot be read as a number, and the push must still end with the form at (0, 0).
		effect.addProperties("option1", "fast");
		AppManager.pushForm(next, false, 0, effect);
		effect.addProperties("option1", "10"); // the default wait, for the other case
		TestApp.waitFor(() -> Launcher.screenText().contains("new"));
		assertEquals(0, next.getXpos());
		assertEquals(0, next.getYpos());
		assertEquals(0xff0000ff, pixels()[160 * 240 + 120]);
	}
}
