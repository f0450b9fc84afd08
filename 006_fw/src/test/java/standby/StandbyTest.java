/*
 * Starts the standby app, sends a system event of type 3 with key 7, expects the label to show
 * both numbers, then ends the app with key 21.
 */
package standby;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.ixvano.ui.Launcher;

/** The standby example started as the phone starts it, receiving a system event. */
public class StandbyTest {

	/**
	 * Polls for about five seconds, then asserts the condition once more.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void startsAndGetsSystemEventsAs5000PlusType() throws Exception {
		Launcher.start("standby.Main");
		waitFor(() -> Launcher.screenText().contains("待受中"));
		Launcher.systemEvent(3, 7);
		waitFor(() -> Launcher.screenText().contains("system event 3 7"));
		Launcher.press(21);
		waitFor(Launcher::isTerminated);
	}
}
