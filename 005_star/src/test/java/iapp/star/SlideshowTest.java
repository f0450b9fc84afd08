package iapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ixvano.ui.Launcher;

import sog.fw.AppManager;

/**
 * X-Slideshow as the phone starts it: iapp.star.Main on the headless stand-in, with a picture
 * folder "a" of a red, a green and a blue picture (ids 1, 2, 3). Each start loads the classes
 * afresh, as the phone does, so only the scratchpad files last from one start to the next.
 */
public class SlideshowTest {

	/**
	 * These are pure colours, so one sampled pixel tells which picture is showing.
	 */
	static final int RED = 0xff0000, GREEN = 0x00ff00, BLUE = 0x0000ff;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File scratchpad;

	Class<?> launcher;

	@Before
	public void pictureFolder() throws Exception {
		// In sorted order 1.png, 2.png and 3.png get picture ids 1, 2 and 3, matching red, green
		// and blue.
		File a = tmp.newFolder("pictures", "a");
		int[] colours = { RED, GREEN, BLUE };
		for (int i = 0; i < colours.length; i++) {
			BufferedImage b = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 320; y++) {
				for (int x = 0; x < 240; x++) {
					b.setRGB(x, y, colours[i]);
				}
			}
			ImageIO.write(b, "png", new File(a, (i + 1) + ".png"));
		}
		scratchpad = new File(tmp.getRoot(), "scratchpad");
		// The store root is the parent of "a", and "a" is the folder chosen headless.
		System.setProperty("sog.pictures", a.getParent());
		System.setProperty("sog.pictures.folder", "a");
		System.setProperty("sog.scratchpad", scratchpad.getPath());
	}

	/** Saved data as the app saves it: the slides' picture ids and the wait in ms. */
	void saved(int wait, int... ids) throws Exception {
		scratchpad.mkdirs();
		// Written in the order the test expects the app to read: header, slide count, each id,
		// then the wait. An id of 0 is an empty slot.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(scratchpad, "bank0")));
		out.writeUTF("SlideShowData1.0");
		out.writeInt(ids.length);
		for (int i = 0; i < ids.length; i++) {
			out.writeInt(ids[i]);
		}
		out.writeInt(wait);
		out.close();
	}

	void start() throws Exception {
		URL[] urls = { where(Main.class), where(AppManager.class), where(Launcher.class) };
		// A new class loader on each start reloads the app, framework and Launcher classes, so no
		// static state carries over and only files do.
		launcher = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()).loadClass(Launcher.class.getName());
		call("start", "iapp.star.Main");
		waitFor(() -> text().contains("画像フォルダ選択"));
	}

	static URL where(Class<?> c) {
		return c.getProtectionDomain().getCodeSource().getLocation();
	}

	Object call(String name, Object... args) throws Exception {
		for (Method m : launcher.getMethods()) {
			// Matches by name and argument count only, and calls the first such static method. Int
			// arguments are boxed and unboxed by invoke.
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	void press(int... keys) throws Exception {
		for (int i = 0; i < keys.length; i++) {
			call("press", keys[i]);
		}
	}

	List<?> text() {
		return (List<?>) get("screenText");
	}

	String softLabel(int i) {
		return ((String[]) get("softLabels"))[i];
	}

	/** The colour in the middle of the preview box and of the player's picture. */
	int colour() {
		// The alpha byte is masked off so the value compares with RED, GREEN and BLUE.
		return ((BufferedImage) get("screen")).getRGB(150, 150) & 0xffffff;
	}

	Object get(String name) {
		try {
			return call(name);
		} catch (Exception e) {
			// Wrapped as unchecked so these getters can be used inside the waitFor lambdas.
			throw new RuntimeException(e);
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** C2: select on 画像フォルダ選択, yes: the folder's pictures become the slides; slide 0 previews. */
	@Test
	public void folderSelectionReadsThePicturesAndPreviewsSlide0() throws Exception {
		start();
		press(19, 20);
		waitFor(() -> text().contains("X-Slideshow"));
		press(20);
		waitFor(() -> colour() == RED);
	}

	/** C1: the slideshow shows the error with no slides, and opens the player with slides. */
	@Test
	public void slideshowNeedsSlides() throws Exception {
		start();
		press(20);
		waitFor(() -> text().contains(" エラー"));
		// The data is saved between two starts, so the second start sees slides that the first did
		// not.
		saved(3000, 1, 2);
		start();
		press(20);
		waitFor(() -> " 停止".equals(softLabel(1)) && colour() == RED);
	}

	/** C5: each slide stays for the wait, then the next, skipping empty slots and wrapping. */
	@Test
	public void playerShowsEachSlideForTheWait() throws Exception {
		// Id 0 is an empty slot, so the player goes from red to blue and wraps back to red.
		saved(1000, 1, 0, 3);
		start();
		press(20);
		waitFor(() -> colour() == RED);
		long shown = System.currentTimeMillis();
		waitFor(() -> colour() != RED);
		// More than 700 ms for a 1000 ms wait leaves room for timing slack.
		assertTrue(System.currentTimeMillis() - shown > 700);
		assertEquals(BLUE, colour());
		waitFor(() -> colour() == RED);
	}

	/** C6: right and left go to the next and the previous slide. */
	@Test
	public void leftAndRightStepThroughTheSlides() throws Exception {
		saved(10000, 1, 2, 3);
		start();
		press(20);
		waitFor(() -> colour() == RED);
		press(18);
		waitFor(() -> colour() == GREEN);
		// From green, two steps back wrap past red to blue.
		press(16, 16);
		waitFor(() -> colour() == BLUE);
	}

	/** C7: soft key 2 pauses (label " 再生") and resumes (label " 停止"), each slide still for its time. */
	@Test
	public void softKey2PausesAndResumes() throws Exception {
		saved(300, 1, 2, 3);
		start();
		press(20);
		waitFor(() -> colour() == RED);
		press(22);
		waitFor(() -> " 再生".equals(softLabel(1)));
		int paused = colour();
		Thread.sleep(1000);
		assertEquals(paused, colour());
		press(22);
		waitFor(() -> " 停止".equals(softLabel(1)) && colour() != paused);
		// An even number of toggles leaves it playing. The next change must then take over 250 ms
		// of the 300 ms wait.
		press(22, 22, 22, 22);
		int shown = colour();
		waitFor(() -> colour() != shown);
		long changed = System.currentTimeMillis();
		int next = colour();
		waitFor(() -> colour() != next);
		assertTrue(System.currentTimeMillis() - changed > 250);
	}

	/** C8, C9: soft key 4 opens the speed screen; 0 seconds set there is what the player then uses. */
	@Test
	public void speedScreenSetsTheWait() throws Exception {
		saved(10000, 1, 2);
		start();
		press(20);
		waitFor(() -> colour() == RED);
		press(13);
		waitFor(() -> text().contains("スライドショーの速度"));
		press(16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 20);
		waitFor(() -> "設定".equals(softLabel(3)));
		// With 10 s saved, reaching green within waitFor's five seconds shows that the new wait is
		// used.
		waitFor(() -> colour() == GREEN);
	}

	/** Soft key 3 in the player goes back to the top screen. */
	@Test
	public void softKey3InThePlayerGoesBack() throws Exception {
		saved(3000, 1);
		start();
		press(20);
		waitFor(() -> "設定".equals(softLabel(3)));
		press(12);
		waitFor(() -> "終了".equals(softLabel(2)) && text().contains("スライドショー"));
	}

	/** C4: soft key 3 on the top screen asks "終了しますか？"; yes ends the app. */
	@Test
	public void softKey3EndsTheAppAfterAsking() throws Exception {
		start();
		press(12);
		waitFor(() -> text().contains(" 終了しますか？ "));
		press(20);
		waitFor(() -> (Boolean) get("isTerminated"));
	}

	/** After a restart the slides and the wait are as saved; C3: the top screen previews slide 0. */
	@Test
	public void slidesAndWaitLastARestart() throws Exception {
		start();
		press(19, 20, 20);
		waitFor(() -> colour() == RED);
		press(17, 20, 13);
		waitFor(() -> text().contains("スライドショーの速度"));
		press(16, 16, 16, 20);
		waitFor(() -> "設定".equals(softLabel(3)));
		start();
		// Red shows before any key, so the top screen previews slide 0 from the data saved by the
		// first run.
		waitFor(() -> colour() == RED);
		press(20);
		waitFor(() -> colour() == GREEN);
		// Green and then blue within waitFor's limit show that the shortened wait survived the
		// restart.
		waitFor(() -> colour() == BLUE);
	}
}
