package iapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sog.TestApp.waitFor;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ixvano.ui.Launcher;

/**
 * Ugopic as the phone starts it: iapp.star.UgopicMain on the headless stand-in, with a picture
 * store of a red (id 1) and a green (id 2) picture. Each start loads the classes afresh, as the
 * phone does, so only the scratchpad and the picture store last from one start to the next.
 */
public class UgopicTest {

	/**
	 * Plain RGB without alpha, to compare with colour(), which masks alpha off.
	 */
	static final int RED = 0xff0000, GREEN = 0x00ff00;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File pictures, scratchpad;

	ClassLoader app;

	@Before
	public void stores() throws Exception {
		// Two 240x320 single-colour PNGs; the file names 1 and 2 are the ids the book shows.
		pictures = tmp.newFolder("pictures");
		int[] colours = { RED, GREEN };
		for (int i = 0; i < colours.length; i++) {
			BufferedImage b = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 320; y++) {
				for (int x = 0; x < 240; x++) {
					b.setRGB(x, y, colours[i]);
				}
			}
			ImageIO.write(b, "png", new File(pictures, (i + 1) + ".png"));
		}
		scratchpad = new File(tmp.getRoot(), "scratchpad");
		// Set before each test so every start sees this test's store, picked picture and
		// scratchpad.
		System.setProperty("sog.pictures", pictures.getPath());
		System.setProperty("sog.pictures.picture", "1.png");
		System.setProperty("sog.scratchpad", scratchpad.getPath());
	}

	void start() throws Exception {
		URL[] urls = { where(UgopicMain.class), where(Launcher.class) };
		// A fresh loader whose parent is the platform loader, so no static state from an earlier
		// start is shared.
		app = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
		call("start", "iapp.star.UgopicMain");
		// The title menu's text means the start has finished.
		waitFor(() -> text().contains("写真を撮る"));
	}

	static URL where(Class<?> c) {
		return c.getProtectionDomain().getCodeSource().getLocation();
	}

	/** Calls the static method of the stand-in's Launcher (or of the class named first) in the app's classes. */
	Object call(String name, Object... args) throws Exception {
		// A dotted name is split at the last dot into class and method, as in "…Payment.setPaid".
		// Without a dot the Launcher is used. The first method with that name and argument count
		// wins.
		Class<?> c = app.loadClass(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : Launcher.class.getName());
		name = name.substring(name.lastIndexOf('.') + 1);
		for (Method m : c.getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	Object get(String name) {
		try {
			return call(name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void press(int... keys) throws Exception {
		for (int i = 0; i < keys.length; i++) {
			call("press", keys[i]);
		}
	}

	List<?> text() {
		return (List<?>) get("screenText");
	}

	boolean shows(String s) {
		return text().toString().contains(s);
	}

	String softLabel(int i) {
		return ((String[]) get("softLabels"))[i];
	}

	int colour(int x, int y) {
		// The alpha byte is masked off so the colour compares with RED and GREEN.
		return ((BufferedImage) get("screen")).getRGB(x, y) & 0xffffff;
	}

	/** The first slot as saved: picture id, time, stamp count, last stamp, moving frame; and its title. */
	String slot0(int[] out) throws Exception {
		DataInputStream in = new DataInputStream(new FileInputStream(new File(scratchpad, "bank0")));
		// These fields are skipped in the order the app writes them; any change to that order
		// breaks every read below.
		in.readUTF();
		in.skipBytes(8);
		in.readUTF();
		in.readUTF();
		in.readInt();
		out[0] = in.readInt();
		String title = in.readUTF();
		out[1] = in.readInt();
		out[2] = in.readInt();
		// Each stamp skips 8 bytes and reads an int, so out[3] ends as the last stamp's value;
		// with no stamps it stays unchanged.
		for (int i = 0; i < out[2]; i++) {
			in.skipBytes(8);
			out[3] = in.readInt();
		}
		out[4] = in.readInt();
		in.close();
		return title;
	}

	/** The picture store's picture files, last the newest one the app saved. */
	File[] store() {
		File[] f = pictures.listFiles();
		// Sorted by name, so the app's saved file is at index 2 only while its name sorts after
		// "1.png" and "2.png".
		java.util.Arrays.sort(f);
		return f;
	}

	/** Opens the book from the title and puts picture 1 (red) in the first slot. */
	void bookWithRed() throws Exception {
		press(19, 20);
		waitFor(() -> shows("どの写真を編集する？"));
		press(18, 20);
		waitFor(() -> shows(" 写真 (1)"));
	}

	/** B9, B2: each start counts one launch on the title; once they are used up making is refused. */
	@Test
	public void eachStartCountsAndTheTrialEnds() throws Exception {
		// Five starts count down from 4 to 0; the sixth shows the trial as over.
		for (int left = 4; left >= 0; left--) {
			start();
			assertTrue(shows("残り" + left + " 回です。"));
		}
		boolean dark = false;
		for (int x = 45; x < 235; x++) {
			// At least one pixel along y 310 must be black.
			dark |= colour(x, 310) == 0;
		}
		assertTrue(dark);
		start();
		assertTrue(shows(" 無料お試しの期間は終了しました。"));
		press(19, 20);
		waitFor(() -> shows("無料お試しのアプリ使用回数がゼロになりました"));
		press(20);
		waitFor(() -> !shows("ゼロになりました"));
		press(17, 18, 20);
		waitFor(() -> shows("ゼロになりました"));
		press(20);
		// An absence can't be waited for, so it sleeps and then checks the editor did not open.
		Thread.sleep(300);
		assertTrue(shows("写真を撮る") && !shows("どの写真を編集する？"));
	}

	/** B14, B1, B11, B12: two slots chosen from the store play for their time; left/right step; soft key 2 pauses. */
	@Test
	public void bookPlaysEachSlotForItsTime() throws Exception {
		start();
		bookWithRed();
		// The next picture the book is handed is the green one.
		System.setProperty("sog.pictures.picture", "2.png");
		press(19, 20);
		waitFor(() -> shows(" 写真 (2)"));
		press(12, 17, 20);
		waitFor(() -> colour(120, 160) == RED && " 停止".equals(softLabel(1)));
		press(18);
		waitFor(() -> colour(120, 160) == GREEN);
		press(16, 22);
		waitFor(() -> " 再生".equals(softLabel(1)) && colour(120, 160) == RED);
		// While paused, red must still show well past its play time.
		Thread.sleep(3500);
		assertEquals(RED, colour(120, 160));
		press(22);
		long resumed = System.currentTimeMillis();
		waitFor(() -> colour(120, 160) == GREEN);
		// After resuming, green takes over 2.5 s to come, so the slot is not skipped at once.
		assertTrue(System.currentTimeMillis() - resumed > 2500);
	}

	/** B3: the camera's shot is saved in the store as a JPEG and goes in the first empty slot. */
	@Test
	public void cameraShotGoesInTheFirstEmptySlot() throws Exception {
		start();
		press(18, 20);
		waitFor(() -> shows(" 写真 (1)"));
		assertTrue(((List<?>) get("asked")).contains("camera 240x320"));
		File shot = store()[2];
		assertTrue(shot.getName().endsWith(".jpg"));
		assertEquals(240, ImageIO.read(shot).getWidth());
		int[] s = new int[5];
		slot0(s);
		// The shot is the store's third picture, id 3.
		assertEquals(3, s[0]);
	}

	/** The book's hint line names the column the cursor is in, on opening with no key pressed and after a move. */
	@Test
	public void bookHintNamesTheCursorsColumn() throws Exception {
		start();
		press(19, 20);
		waitFor(() -> shows(" スタンプ＆フレームでデコる"));
		press(18);
		waitFor(() -> shows(" 写真の選ぶ"));
	}

	/** Makes picture 1 a red one of the given size. */
	void redPicture(int w, int h) throws Exception {
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				b.setRGB(x, y, RED);
			}
		}
		ImageIO.write(b, "png", new File(pictures, "1.png"));
	}

	/** A landscape picture's preview fits the area below the title label and leaves the label's pixels alone. */
	@Test
	public void landscapePreviewStaysBelowTheTitle() throws Exception {
		redPicture(640, 480);
		start();
		bookWithRed();
		// Waits until the preview is drawn, then checks that rows 0-23, the title label, have no
		// red.
		waitFor(() -> colour(120, 90) == RED);
		BufferedImage screen = (BufferedImage) get("screen");
		for (int y = 0; y < 24; y++) {
			for (int x = 0; x < 240; x++) {
				assertTrue(x + "," + y, (screen.getRGB(x, y) & 0xffffff) != RED);
			}
		}
	}

	/** A 300x350 picture, narrower in proportion than the screen, is fitted whole for decorating: the title label stays uncovered. */
	@Test
	public void narrowPictureIsFittedForDecorating() throws Exception {
		redPicture(300, 350);
		start();
		bookWithRed();
		press(16, 20);
		waitFor(() -> shows("フレーム＆スタンプ") && colour(120, 160) == RED);
		for (int x = 0; x < 240; x++) {
			assertTrue(x + ",4", colour(x, 4) != RED);
		}
	}

	/** Game: at the top speed, landing on a star of the last star's colour keeps the top speed. */
	@Test
	public void gameKeepsTopSpeedOnAStarOfTheLastColour() throws Exception {
		Game.init();
		Object game = gameField("game").get(null);
		// Reaches private game fields by reflection: the player is put 40 above star 1 and falls
		// at 8.
		Game.GStageTip player = (Game.GStageTip) gameField("playerChr").get(game);
		Game.GStageTip star = (Game.GStageTip) ((Vector<?>) gameField("stageTip").get(game)).elementAt(1);
		gameField("playerChrSpeed").setInt(game, 5);
		gameField("playerHitColor").setInt(game, star.color);
		player.px = star.px;
		player.py = star.py - 40;
		player.vy = 8;
		Game.main();
		assertEquals(5, gameField("playerChrSpeed").getInt(game));
	}

	static Field gameField(String name) throws Exception {
		Field f = Game.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** B15, B19, B16, B20, B17: title and time are set and saved; soft key 2 deletes the photo after asking. */
	@Test
	public void slotsAreTitledTimedAndDeleted() throws Exception {
		start();
		bookWithRed();
		press(18, 20);
		waitFor(() -> (Boolean) get("isImeOpen"));
		call("typeText", "うみ");
		press(20);
		waitFor(() -> shows("うみ"));
		press(18, 20);
		waitFor(() -> shows("写真の表示時間"));
		press(18, 18, 20);
		waitFor(() -> shows("5 秒"));
		int[] s = new int[5];
		assertEquals("うみ", slot0(s));
		// The time chosen in the list is saved as 5000 ms.
		assertEquals(5000, s[1]);
		press(22);
		waitFor(() -> shows(" この写真を削除しますか？ "));
		press(20);
		waitFor(() -> !shows("うみ"));
		slot0(s);
		// A deleted slot saves picture id -1.
		assertEquals(-1, s[0]);
	}

	/** B13, B21-B28, B18, B22: decorating; finishing saves the picture as a new JPEG and points the slot at it. */
	@Test
	public void decoratedPictureIsSavedAsANewJpeg() throws Exception {
		start();
		bookWithRed();
		press(16, 20);
		waitFor(() -> shows("フレーム＆スタンプ"));
		System.setProperty("sog.pictures.picture", "2.png");
		press(18, 18, 18, 18, 20);
		waitFor(() -> "大きさ".equals(softLabel(3)));
		press(21, 22, 13);
		waitFor(() -> " 移動2".equals(softLabel(1)));
		press(20, 12);
		waitFor(() -> shows("フレーム＆スタンプ"));
		press(16, 16, 20);
		waitFor(() -> "再生".equals(softLabel(3)) && !shows("フレーム＆スタンプ"));
		press(20);
		waitFor(() -> " 消す".equals(softLabel(1)));
		press(20, 12, 12, 18, 20, 20);
		waitFor(() -> " 消す".equals(softLabel(1)));
		press(20, 12);
		waitFor(() -> shows("フレーム＆スタンプ"));
		press(13);
		waitFor(() -> "".equals(softLabel(0)) && "".equals(softLabel(3)));
		press(12, 12);
		waitFor(() -> shows("どの写真を編集する？"));
		int[] s = new int[5];
		slot0(s);
		assertEquals(3, s[0]);
		assertEquals(1, s[2]);
		assertEquals(0, s[3]);
		assertEquals(0, s[4]);
		BufferedImage saved = ImageIO.read(store()[2]);
		// Red channel near 0 at 20,20 and near 255 at 200,300, within 40 for JPEG loss.
		assertEquals(0, saved.getRGB(20, 20) >> 16 & 0xff, 40);
		assertEquals(255, saved.getRGB(200, 300) >> 16 & 0xff, 40);
	}

	/** B4, B29, B6, B30, B31, B7: manual pages, support screen with its purchase history link, update. */
	@Test
	public void manualSupportAndUpdate() throws Exception {
		start();
		press(18, 19, 20);
		waitFor(() -> "戻る".equals(softLabel(2)) && !shows("写真を撮る"));
		press(20, 16, 18, 12, 21);
		waitFor(() -> shows("support@maker.example"));
		press(13, 12, 22);
		waitFor(() -> ((List<?>) get("asked")).contains("launch 2"));
		assertTrue(((List<?>) get("asked")).contains("launch 1 [https://appli.docomomarket.ne.jp/my/MEM005_PM1_001?uid=NULLGWDOCOMO]"));
	}

	/** B5: unpaid, the purchase page buys nothing and the app says so; paid (by the test) is kept and said. */
	@Test
	public void purchaseGoesThroughOnlyWhenPaid() throws Exception {
		start();
		press(19, 19, 20);
		waitFor(() -> shows(" ネット接続確認"));
		press(20);
		waitFor(() -> shows(" 課金処理の実行をキャンセルしました。"));
		assertTrue(((List<?>) get("asked")).contains("payment 0-100"));
		press(20);
		waitFor(() -> !shows("キャンセル"));
		Thread.sleep(500); // the app checks the payment once more after the dialog
		assertTrue(shows("残り4 回です。"));
		call("jp.co.ixvano.star.payment.Payment.setPaid", true);
		press(20);
		waitFor(() -> shows(" ネット接続確認"));
		press(20);
		waitFor(() -> shows(" エラー"));
		press(20);
		waitFor(() -> !shows("残り4 回です。"));
		press(20);
		waitFor(() -> shows(" ご購入済みです。"));
	}

	/** B8: soft key 3 asks; yes ends the app; after a restart the book is as saved. */
	@Test
	public void exitAsksAndTheBookLastsARestart() throws Exception {
		start();
		bookWithRed();
		press(12, 12);
		waitFor(() -> shows(" 終了しますか？ "));
		press(20);
		waitFor(() -> (Boolean) get("isTerminated"));
		start();
		// The first start used one launch, so the restart shows 3 left.
		assertTrue(shows("残り3 回です。"));
		press(19, 20);
		waitFor(() -> shows(" 写真 (1)"));
	}
}
