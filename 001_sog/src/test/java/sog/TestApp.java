package sog;

import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import sog.component.KComponent;
import sog.component.KForm;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.BaseMain;
import sog.fw.Event;

/** A start class for the framework's tests: it shows a red full screen form that reads "old". */
public class TestApp extends BaseMain {

	public void execApp() {
		AppManager.pushForm(new Screen(0xffff0000, "old"));
	}

	/** A full screen form of one colour that draws its text and keeps the events and replies it got. */
	public static class Screen extends KForm {
		/**
		 * A Vector, which synchronizes its own methods, because the event thread adds and the test
		 * thread reads.
		 */
		public final Vector events = new Vector();
		/**
		 * Volatile because the HTTP thread writes it and the test thread reads it.
		 */
		public volatile byte[] body;

		public Screen(int color, String text) {
			setWidth(480);
			setHeight(640);
			setBgColor(color);
			setText(text);
		}

		public void initializeComponents() {
		}

		public void initialize() {
		}

		public void eventsEx(Event e, KComponent component, Object[] params) {
			events.addElement(Integer.valueOf(e.evt));
		}

		public void drawEx() {
			// Opaque white.
			KGraphics.setColor(0xffffffff);
			KGraphics.drawString(getXpos() + 20, getYpos() + 20, getText());
		}

		public void finishedHttp(String url, DataInputStream dis, byte[] rcvByte, Hashtable header) {
			body = rcvByte;
		}
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 times 50 ms, about 5 s, then asserts once more so a timeout fails the
		// test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
