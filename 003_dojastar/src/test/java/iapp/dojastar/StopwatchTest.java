/*
 * Each test starts the stopwatch app through Launcher and clears it in the @Before step. It then
 * presses keys and checks the shown time, the lap strings from StopwatchTimer, the active form,
 * the played sounds or the screen pixels. The time is read by parsing the visible label, so every
 * time check depends on that label's m/s format.
 */
package iapp.dojastar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

import com.ixvano.ui.AudioPresenter;
import com.ixvano.ui.Launcher;

import sog.fw.AppManager;

/** X-Stopwatch as 002's Main starts it, with 003's own FormTop, on the headless stand-in. */
public class StopwatchTest {

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			Launcher.press(key);
			// The 100 ms pause lets the app handle each key before the next one arrives.
			Thread.sleep(100);
		}
	}

	static boolean shows(String text) {
		return Launcher.screenText().contains(text);
	}

	/** The time the label shows, in hundredths of a second. */
	static int shownTime() {
		// Takes the first screen text that, with spaces removed, looks like 1m02.35s; that gives
		// 1*6000 + 2*100 + 35 = 6435. A result of -1 means no such label is shown yet.
		List texts = Launcher.screenText();
		for (int i = 0; i < texts.size(); i++) {
			String s = ((String) texts.get(i)).replace(" ", "");
			if (s.matches("\\d+m\\d+\\.\\d+s")) {
				String[] parts = s.split("[m.s]");
				return Integer.parseInt(parts[0]) * 6000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
			}
		}
		return -1;
	}

	/** Starts the app with the watch cleared (focus back on スタートストップ). */
	@Before
	public void startCleared() throws Exception {
		Launcher.start("iapp.dojastar.Main");
		waitFor(() -> shows("スタート") && shows("クリア"));
		press(18, 18, 20, 16, 16);
		// Waiting for zero proves the clear took effect; since shownTime gives -1 while no label
		// is shown, it also waits for the form to be drawn.
		waitFor(() -> shownTime() == 0);
	}

	@Test
	public void startStopAndRestartGoesOnFromTheStoppedTime() throws Exception {
		press(20);
		waitFor(() -> shownTime() > 30);
		press(20);
		int stopped = shownTime();
		Thread.sleep(400);
		assertEquals(stopped, shownTime());
		press(20);
		waitFor(() -> shownTime() > stopped);
		// Together with the wait above, this checks that the count resumes just past the stopped
		// value, within 60 hundredths of it.
		assertTrue(shownTime() < stopped + 60);
	}

	@Test
	public void lapRecordsUpToFiveLapsThatTheLapListShowsAndClears() throws Exception {
		press(20, 18, 20, 20, 20, 20, 20, 20);
		assertTrue(StopwatchTimer.getLapListString(4).matches("5:.*s"));
		press(22);
		waitFor(() -> AppManager.getActiveForm() instanceof Form1);
		assertTrue(AudioPresenter.played().contains("component/sample1.mld"));
		waitFor(() -> shows(StopwatchTimer.getLapListString(0)) && shows(StopwatchTimer.getLapListString(4)));
		press(22);
		waitFor(() -> shows("1:") && shows("5:"));
		press(21);
		waitFor(() -> AppManager.getActiveForm() instanceof FormTop && shows("スタート"));
		assertTrue(AudioPresenter.played().contains("component/sample4.mld"));
	}

	@Test
	public void clearSetsTheTimeToZeroAndEmptiesTheLaps() throws Exception {
		press(20, 18, 20, 18, 20);
		waitFor(() -> shownTime() == 0);
		// After a clear, the first lap string is only its number, with no time after it.
		assertEquals("1:", StopwatchTimer.getLapListString(0));
	}

	@Test
	public void theHandsTurnWhileTheWatchRuns() throws Exception {
		press(20);
		BufferedImage before = Launcher.screen();
		int time = shownTime();
		waitFor(() -> shownTime() > time + 20);
		BufferedImage after = Launcher.screen();
		boolean moved = false;
		// Scans the 150 by 150 pixel area from (50, 70) and stops at the first pixel whose colour
		// changed.
		for (int y = 70; y < 220 && !moved; y++) {
			for (int x = 50; x < 200 && !moved; x++) {
				moved = before.getRGB(x, y) != after.getRGB(x, y);
			}
		}
		assertTrue(moved);
	}

	@Test
	public void softKey1AsksBeforeEnding() throws Exception {
		press(21);
		waitFor(() -> shows(" 終了しますか？ "));
		press(18, 20);
		waitFor(() -> !shows(" 終了しますか？ "));
		assertFalse(Launcher.isTerminated());
		press(21);
		waitFor(() -> shows(" 終了しますか？ "));
		press(20);
		waitFor(Launcher::isTerminated);
	}
}
