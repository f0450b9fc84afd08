/*
 * Runs one daemon drawing thread that wakes when refresh marks the screen dirty or when the
 * interval runs out. It then draws the form stack under AppManager.lock, so drawing never overlaps
 * event handling. It clears the display to black and draws from the topmost full-screen form up to
 * the top, all between KGraphics.lock and unlock. The thread starts only in setDrawInterval; until
 * then refresh only sets the flag.
 */
package sog.fw;

import java.util.Vector;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.util.Logger;

/**
 * 描画管理．再描画の依頼があれば、画面スタックのフォームを下から描いて表示する。
 * 依頼がなくても描画間隔ごとに描く。
 */
public class DrawManager implements Runnable {
	private static volatile boolean enabled = true;
	private static int interval = 200;
	private static boolean dirty;
	private static Thread thread;

	public static boolean getEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean b) {
		enabled = b;
	}

	/** 描画を確認する間隔（ミリ秒）．描画スレッドが動いていなければ起動する */
	public static synchronized void setDrawInterval(int ms) {
		interval = ms;
		// The thread is created once; later calls only change the interval, which run reads on its
		// next wait.
		if (thread == null) {
			thread = new Thread(new DrawManager());
			thread.setDaemon(true);
			thread.start();
		}
	}

	/** 再描画を依頼する */
	public static synchronized void refresh() {
		dirty = true;
		DrawManager.class.notifyAll();
	}

	/** form をその場で描く（遷移エフェクトが lock と unlock の間で呼ぶ） */
	public static void fireAtOnce(KForm form, boolean flag) {
		form.draw();
	}

	public void run() {
		while (true) {
			try {
				synchronized (DrawManager.class) {
					// The wait is skipped if a refresh came during the last draw, so that request
					// still gets a pass; clearing dirty under the same monitor means a later
					// refresh triggers another pass.
					if (!dirty) {
						DrawManager.class.wait(interval);
					}
					dirty = false;
				}
				drawForms();
			} catch (Throwable t) {
				Logger.out(Logger.ERROR, "DrawManager " + t);
				t.printStackTrace();
			}
		}
	}

	/** 画面全体を覆う一番上のフォームから上を描く */
	private static void drawForms() {
		synchronized (AppManager.lock) {
			Vector forms = AppManager.forms();
			if (forms.isEmpty()) {
				return;
			}
			int w = KGraphics.getDispWidth(), h = KGraphics.getDispHeight();
			// Scans down from the top form; with stack [full screen, small dialog] the dialog does
			// not cover, so first becomes 0 and both are drawn; index 0 is drawn even when it
			// covers nothing.
			int first = forms.size() - 1;
			while (first > 0 && !covers((KForm) forms.elementAt(first), w, h)) {
				first--;
			}
			KGraphics.lock();
			try {
				KGraphics.setClip(0, 0, w, h);
				KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
				KGraphics.fillRect(0, 0, w, h);
				for (int i = first; i < forms.size(); i++) {
					((KForm) forms.elementAt(i)).draw();
				}
			} finally {
				// Unlocking in finally releases the graphics lock even when a form's draw throws.
				KGraphics.unlock(true);
			}
		}
	}

	/**
	 * True only when the form's rectangle contains the whole display, e.g. a form at 0,0 sized w
	 * by h.
	 */
	private static boolean covers(KForm form, int w, int h) {
		return form.getXpos() <= 0 && form.getYpos() <= 0
				&& form.getXpos() + form.getWidth() >= w && form.getYpos() + form.getHeight() >= h;
	}
}
