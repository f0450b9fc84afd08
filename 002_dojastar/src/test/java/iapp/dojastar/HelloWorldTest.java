/*
 * Starts the app by class name through Launcher, presses keys and polls the screen text, soft
 * labels and terminated flag for each expected state.
 */
package iapp.dojastar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.ixvano.ui.Launcher;

/** Hello World as the phone starts it: iapp.dojastar.Main on the headless stand-in. */
public class HelloWorldTest {

	/**
	 * Polls up to 100 times 50 ms apart, about five seconds, then asserts once more so a state
	 * that never comes fails the test.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void selectOnTheButtonShowsHelloWorld() throws Exception {
		Launcher.start("iapp.dojastar.Main");
		waitFor(() -> Launcher.screenText().contains("押してね！") && Launcher.screenText().contains("label"));
		Launcher.press(20);
		waitFor(() -> Launcher.screenText().contains("Hello World"));
	}

	@Test
	public void softKey1EndsTheApp() throws Exception {
		Launcher.start("iapp.dojastar.Main");
		assertEquals("終了", Launcher.softLabels()[0]);
		Launcher.press(21);
		waitFor(Launcher::isTerminated);
	}
}
