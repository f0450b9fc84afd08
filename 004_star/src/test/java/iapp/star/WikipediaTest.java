/*
 * Points the JVM's HTTP proxy at a local search server (standin.SearchServer) that starts once for
 * the class on a free port and is shared by every test. search and open replay the keys from the
 * search box to the result list and into an article. The tests then check screen text, soft
 * labels, the requests Launcher records, or raw pixels.
 */
package iapp.star;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ixvano.ui.Launcher;
import com.sun.net.httpserver.HttpServer;

import standin.SearchServer;

/** ちょい引きWikipedia as iapp.star.Main starts it, asking the stand-in search server on 127.0.0.1 through the JVM's HTTP proxy setting. */
public class WikipediaTest {
	static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from the server's
		// address.
		server = SearchServer.start(0);
		proxy(server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	static void proxy(int port) {
		// These are the JDK's standard proxy properties, read when an HTTP connection is opened,
		// so a change affects the next request.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Each text must equal one whole entry of the screen text; a substring of a longer line does
	 * not count.
	 */
	static boolean shows(String... texts) {
		return Launcher.screenText().containsAll(Arrays.asList(texts));
	}

	/** Starts the app, types word into the search box and selects the search button */
	static void search(String word) throws InterruptedException {
		Launcher.start("iapp.star.Main");
		waitFor(() -> shows("Wikipedia検索ワードを入力してください。"));
		Launcher.press(20);
		waitFor(Launcher::isImeOpen);
		Launcher.typeText(word);
		waitFor(() -> shows(word));
		Launcher.press(18);
		Launcher.press(20);
	}

	/** Searches "山" (高尾山, 富士山, 東京タワー) and opens row n of the list */
	static void open(int n) throws InterruptedException {
		search("山");
		waitFor(() -> shows("No.3 東京タワー"));
		for (int i = 1; i < n; i++) {
			Launcher.press(19);
		}
		Launcher.press(20);
		// The negated shows is true unless both rows are on screen, so this waits for the list to
		// give way to the article, whose soft keys include ブラウザ.
		waitFor(() -> Arrays.asList(Launcher.softLabels()).contains("ブラウザ") && !shows("No.1 高尾山", "No.3 東京タワー"));
	}

	@Test
	public void selectOnTheSearchBoxTakesTheTypedWord() throws Exception {
		Launcher.start("iapp.star.Main");
		waitFor(() -> shows("Wikipedia検索ワードを入力してください。"));
		Launcher.press(20);
		waitFor(Launcher::isImeOpen);
		Launcher.typeText("富士");
		waitFor(() -> shows("富士"));
	}

	@Test
	public void searchListsTheMatchesAndSaysTheTransferEnded() throws Exception {
		search("山");
		waitFor(() -> shows("No.1 高尾山", "No.2 富士山", "No.3 東京タワー", "Wikipedia 通信が終了しました"));
		assertFalse(shows("No.4 携帯電話"));
	}

	@Test
	public void searchWithTheServerDownShowsTheCommunicationError() throws Exception {
		// Binding port 0 and closing it at once yields a port with no listener, so the request
		// through that proxy cannot connect.
		ServerSocket free = new ServerSocket(0);
		free.close();
		proxy(free.getLocalPort());
		try {
			search("山");
			waitFor(() -> shows("Wikipedia 通信エラーが発生しました"));
		} finally {
			// Restores the proxy even when the test fails, because server is shared by the tests
			// that run after this one.
			proxy(server.getAddress().getPort());
		}
	}

	@Test
	public void aRowOpensTheWholeArticleWrappedToTheScreen() throws Exception {
		open(1);
		waitFor(() -> shows("No.1 高尾山"));
		List text = Launcher.screenText();
		// The lines after the title must match exactly, which pins where the article wraps and
		// that no line is dropped or added.
		assertEquals(Arrays.asList("東京都八王子市にある標高599メ", "ートルの山。", "都心から電車で一時間ほどで登",
				"れるので、一年中人が多い。", "清滝駅>ケーブルカー>山頂と登", "れる。"),
				text.subList(text.indexOf("No.1 高尾山") + 1, text.size()));
	}

	@Test
	public void upAndDownHeldScrollTheText() throws Exception {
		open(2);
		waitFor(() -> shows("No.2 富士山", "富士山は静岡県と山梨県にまた"));
		assertFalse(shows("おわり"));
		// down and up hold and release a key, so the text moves while the key is held; 19 is
		// released before 17 is held.
		Launcher.down(19);
		waitFor(() -> shows("おわり") && !shows("富士山は静岡県と山梨県にまた"));
		Launcher.up(19);
		Launcher.down(17);
		waitFor(() -> shows("富士山は静岡県と山梨県にまた"));
		Launcher.up(17);
	}

	/** Holds each key for a while and checks that the screen is the same as before */
	static void heldKeysChangeNothing(int... keys) throws InterruptedException {
		BufferedImage before = Launcher.screen();
		for (int key : keys) {
			Launcher.down(key);
			// Holding each key for 300 ms gives a held key time to act before it is released.
			Thread.sleep(300);
			Launcher.up(key);
		}
		Thread.sleep(200);
		BufferedImage after = Launcher.screen();
		// Compares all 240 by 320 pixels, one row of 240 per scan line, so a change anywhere fails
		// the test.
		assertArrayEquals(before.getRGB(0, 0, 240, 320, null, 0, 240), after.getRGB(0, 0, 240, 320, null, 0, 240));
	}

	@Test
	public void aShortArticleStaysAtTheTop() throws Exception {
		open(3);
		waitFor(() -> shows("No.3 東京タワー", "東京都港区にある高さ333メート"));
		heldKeysChangeNothing(19, 17);
	}

	@Test
	public void leftOnTheFirstAndRightOnTheLastArticleKeepThePlace() throws Exception {
		// This search gives a single article, which is both first and last, so after scrolling to
		// the end both sideways keys must leave the screen unchanged.
		search("3776");
		waitFor(() -> shows("No.1 富士山"));
		Launcher.press(20);
		Launcher.down(19);
		waitFor(() -> shows("おわり"));
		Launcher.up(19);
		heldKeysChangeNothing(18, 16);
	}

	@Test
	public void leftAndRightGoToThePreviousAndNextArticle() throws Exception {
		open(1);
		Launcher.press(18);
		waitFor(() -> shows("No.2 富士山", "富士山は静岡県と山梨県にまた"));
		Launcher.press(16);
		waitFor(() -> shows("No.1 高尾山", "ートルの山。"));
	}

	@Test
	public void softKey4OpensTheUrlInTheBrowserAndSoftKey3GoesBack() throws Exception {
		open(1);
		Launcher.press(13);
		// asked lists what the app requested of the phone runtime, here launching the browser on
		// the article's address.
		waitFor(() -> Launcher.asked().contains("launch 1 [http://ja.wikipedia.org/wiki/高尾山]"));
		Launcher.press(12);
		waitFor(() -> shows("No.1 高尾山", "No.3 東京タワー") && !shows("ートルの山。"));
	}

	@Test
	public void softKey3AsksToEndAndYesEndsTheApp() throws Exception {
		Launcher.start("iapp.star.Main");
		waitFor(() -> shows("Wikipedia検索ワードを入力してください。"));
		Launcher.press(12);
		waitFor(() -> shows(" 終了しますか？ "));
		Launcher.press(20);
		waitFor(Launcher::isTerminated);
	}
}
