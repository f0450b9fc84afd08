package sog.component;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import com.ixvano.ui.Launcher;

import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.BaseMain;
import sog.fw.Event;

/** The test app: pushes a full-screen form holding the test's components, as an app's Main pushes its first form. */
public class TestMain extends BaseMain {
	/**
	 * This is static because the launcher creates TestMain itself, so execApp can only reach the
	 * form through this field.
	 */
	static TestForm form;

	public void execApp() {
		AppManager.pushForm(form);
	}

	/** Starts the app with a form of cs (the first takes the focus) and waits for its first frame (some components set themselves up there) */
	static TestForm start(KComponent[] cs) throws InterruptedException {
		return start(new TestForm(cs));
	}

	/**
	 * form must be set before Launcher.start, since execApp pushes it.
	 */
	static TestForm start(TestForm f) throws InterruptedException {
		form = f;
		Launcher.start(TestMain.class.getName());
		// Some components set themselves up in the first frame, so tests must not act before
		// drawEx has run.
		waitFor(() -> form.drawn);
		return form;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		sog.TestApp.waitFor(condition);
	}

	/** Presses the keys, then # (which no component uses), and waits until the form has seen the # */
	static void press(int... keys) throws InterruptedException {
		// The # count is taken before any key is sent, so a # seen earlier cannot end the wait.
		int n = form.seen(3, 11);
		for (int i = 0; i < keys.length; i++) {
			Launcher.press(keys[i]);
		}
		Launcher.press(11);
		// The tests rely on keys being handled in order, so once this # is seen the earlier keys
		// have been handled too.
		waitFor(() -> form.seen(3, 11) > n);
	}

	/** Device pixel of the last frame */
	static int pixel(int x, int y) {
		// The mask drops alpha, so results compare with 0xRRGGBB.
		return Launcher.screen().getRGB(x, y) & 0xffffff;
	}

	/** A white form that keeps every event its eventsEx gets, with the component */
	static class TestForm extends KForm {
		private final KComponent[] cs;
		/**
		 * events and sources are parallel: the component at index i came with the event at index
		 * i. Both are filled on the app's thread and read by the test thread, so every access
		 * locks events.
		 */
		final Vector events = new Vector();
		final Vector sources = new Vector();
		/**
		 * drawn is volatile because it is set on the app's thread and polled by the test thread.
		 */
		volatile boolean drawn;

		TestForm(KComponent[] cs) {
			this.cs = cs;
			setWidth(480);
			setHeight(640);
			setBgColor(KGraphics.getRGB(255, 255, 255));
		}

		public void initializeComponents() {
			addComponents(cs);
		}

		public void initialize() {
		}

		public void eventsEx(Event e, KComponent c, Object[] params) {
			synchronized (events) {
				events.addElement(e);
				sources.addElement(c);
			}
		}

		public void drawEx() {
			drawn = true;
		}

		int seen(int evt) {
			return seen(evt, -1);
		}

		/** Number of events evt (with key, unless key is -1) seen */
		int seen(int evt, int key) {
			int n = 0;
			synchronized (events) {
				for (int i = 0; i < events.size(); i++) {
					Event e = (Event) events.elementAt(i);
					if (e.evt == evt && (key == -1 || e.key == key)) n++;
				}
			}
			return n;
		}

		/** The last event evt seen, or null */
		Event last(int evt) {
			synchronized (events) {
				for (int i = events.size() - 1; i >= 0; i--) {
					if (((Event) events.elementAt(i)).evt == evt) return (Event) events.elementAt(i);
				}
			}
			return null;
		}

		/** The component that came with the last event evt */
		KComponent source(int evt) {
			synchronized (events) {
				for (int i = events.size() - 1; i >= 0; i--) {
					if (((Event) events.elementAt(i)).evt == evt) return (KComponent) sources.elementAt(i);
				}
			}
			return null;
		}
	}
}
