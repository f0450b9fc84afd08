package iapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sog.TestApp.waitFor;

import java.util.List;

import org.junit.Test;

import com.ixvano.ui.AudioPresenter;
import com.ixvano.ui.Launcher;

import sog.fw.AppManager;

/** X-Drum as the phone starts it: iapp.star.Main on the headless stand-in. */
public class XDrumTest {

	/**
	 * Indexed by title button minus one.
	 */
	static final Class[] SCREENS = { Form1.class, Form2.class, Form3.class, Form4.class };

	/** The title's buttons are 45 apart from y 456; a touch at their middles. */
	static void start(int screen) throws Exception {
		Launcher.start("iapp.star.Main");
		showing(FormTop.class);
		if (screen > 0) {
			// Button middles: screen 1 is touched at y 480 and screen 4 at y 615.
			Launcher.touch(240, 435 + 45 * screen);
			showing(SCREENS[screen - 1]);
		}
	}

	static void showing(Class form) throws Exception {
		waitFor(() -> form.isInstance(AppManager.getActiveForm()));
	}

	static List since(List list, int from) {
		return list.subList(from, list.size());
	}

	static String se(String name) {
		return "DrumSe/Drum_SE" + name + "_sh2.mld";
	}

	/** A1-A4: select or a touch on each title button opens its screen; soft key 3 goes back. */
	@Test
	public void titleButtonsOpenTheirScreensAndSoftKey3GoesBack() throws Exception {
		for (int i = 0; i < 4; i++) {
			start(0);
			for (int j = 0; j < i; j++) {
				Launcher.press(19);
			}
			Launcher.press(20);
			showing(SCREENS[i]);
			Launcher.press(12);
			showing(FormTop.class);
			Launcher.touch(240, 480 + 45 * i);
			showing(SCREENS[i]);
			Launcher.press(12);
			showing(FormTop.class);
		}
	}

	/** A5 */
	@Test
	public void softKey3AsksAndYesEndsTheApp() throws Exception {
		start(0);
		Launcher.press(12);
		waitFor(() -> Launcher.screenText().contains(" 終了しますか？ "));
		Launcher.press(20);
		waitFor(Launcher::isTerminated);
	}

	/** A6: keys 0-9, * and # each play their drum, then vibrate at least the code's time. */
	@Test
	public void keypadDrumKeysPlayAndVibrate() throws Exception {
		start(1);
		String[] sound = { "001_Kick", "004_HighTom", "001_Kick", "007_LoeMidTom", "006_OpenHiHat", "001_Kick",
				"009_RideCymbal", "003_ClosedHiHat", "001_Kick", "009_CrashCymbal", "008_HiMidTom", "002_LowTom" };
		int[] ms = { 25, 10, 25, 10, 50, 25, 10, 10, 25, 50, 10, 10 };
		for (int key = 0; key < 12; key++) {
			// Counts before the press so only what this key caused is checked.
			int asked = Launcher.asked().size();
			int played = AudioPresenter.played().size();
			Launcher.press(key);
			waitFor(() -> Launcher.asked().size() > asked);
			assertEquals(List.of(se(sound[key])), since(AudioPresenter.played(), played));
			String buzz = (String) Launcher.asked().get(asked);
			// The second space-separated word of the vibration request is read as milliseconds.
			assertTrue(buzz, Integer.parseInt(buzz.split(" ")[1]) >= ms[key]);
		}
	}

	/** A7: a swing of Y past 360 plays the kick, of X past 550 the crash. */
	@Test
	public void motionDrumSwingsPlayKickAndCrash() throws Exception {
		start(2);
		swing(0, 400, se("001_Kick"));
		swing(600, 0, se("009_CrashCymbal"));
		Launcher.press(12);
		showing(FormTop.class);
	}

	static void swing(int x, int y, String sound) throws Exception {
		int played = AudioPresenter.played().size();
		// Up to 50 swings of about 80 ms each; the return to 0 between them makes each a fresh
		// swing.
		for (int i = 0; i < 50 && since(AudioPresenter.played(), played).isEmpty(); i++) {
			Launcher.accelerate(x, y, 0);
			Thread.sleep(40);
			Launcher.accelerate(0, 0, 0);
			Thread.sleep(40);
		}
		assertTrue(since(AudioPresenter.played(), played).contains(sound));
		// No other drum may play on the same swing.
		assertFalse(since(AudioPresenter.played(), played).stream().anyMatch(s -> !s.equals(sound)));
	}

	/** The motion drum's sensor reader starts again once exit has ended its loop. */
	@Test
	public void accelerationStartsAgainAfterExit() throws Exception {
		XPhoneAcceleration a = new XPhoneAcceleration(16);
		assertTrue(a.start());
		a.exit();
		Thread.sleep(300); // the loop ends after its current 16 ms sleep
		assertTrue(a.start());
		a.exit();
	}

	/** A8: a touch inside each drum's area plays that drum. */
	@Test
	public void touchDrumAreasPlayTheirDrums() throws Exception {
		start(3);
		int[][] at = { { 150, 200 }, { 313, 200 }, { 60, 275 }, { 60, 330 }, { 238, 370 }, { 420, 250 },
				{ 420, 315 }, { 125, 390 }, { 350, 390 } };
		String[] sound = { "004_HighTom", "007_LoeMidTom", "006_OpenHiHat", "003_ClosedHiHat", "001_Kick",
				"009_RideCymbal", "009_CrashCymbal", "002_LowTom", "008_HiMidTom" };
		for (int i = 0; i < at.length; i++) {
			int asked = Launcher.asked().size();
			int played = AudioPresenter.played().size();
			Launcher.touch(at[i][0], at[i][1]);
			waitFor(() -> Launcher.asked().size() > asked);
			assertEquals(List.of(se(sound[i])), since(AudioPresenter.played(), played));
		}
	}

	/** A9: soft key 4 turns vibration off and on on each drum screen; off, a drum plays without it. */
	@Test
	public void softKey4TurnsVibrationOffAndOn() throws Exception {
		// Goes through screens 3, 2, then 1, ending on the keypad screen with vibration on.
		for (int i = 3; i >= 1; i--) {
			start(i);
			Launcher.press(13);
			waitFor(() -> !XPhoneVibrator.isEnable());
			Launcher.press(13);
			waitFor(XPhoneVibrator::isEnable);
		}
		int asked = Launcher.asked().size();
		int played = AudioPresenter.played().size();
		Launcher.press(13);
		// Key 1 plays with vibration off and key 3 with it on, so exactly one new request is
		// expected.
		Launcher.press(1);
		Launcher.press(13);
		Launcher.press(3);
		waitFor(() -> Launcher.asked().size() > asked);
		assertEquals(asked + 1, Launcher.asked().size());
		assertEquals(List.of(se("004_HighTom"), se("007_LoeMidTom")), since(AudioPresenter.played(), played));
	}

	/** A10: the top-left touch is the panel's new origin, so a raw y of 550 reads 520 (motion drum, not touch drum). */
	@Test
	public void settingsCalibrateTheTouchPanel() throws Exception {
		start(4);
		int asked = Launcher.asked().size();
		// The first touch sets the new origin; the second ends settings and returns to the title.
		Launcher.touch(16, 30);
		waitFor(() -> Launcher.asked().size() > asked);
		Launcher.touch(465, 625);
		showing(FormTop.class);
		// After calibration 256,550 reads 240,520.
		Launcher.touch(256, 550);
		showing(Form2.class);
		Launcher.press(12);
		showing(FormTop.class);
	}
}
