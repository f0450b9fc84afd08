/*
 * Connects the platform canvas to the event queue. Key presses become event 3 carrying the keypad
 * state, confirmed IME text goes into the focused component followed by event 6, and paint only
 * asks DrawManager to redraw.
 */
package sog.fw;

import com.ixvano.ui.Canvas;
import com.ixvano.ui.Graphics;

import sog.component.KComponent;
import sog.component.KForm;

/**
 * 端末の Canvas．キー押下をイベント 3 に、IME の入力確定をイベント 6 にする。
 */
public class BaseCanvas extends Canvas {

	public void paint(Graphics g) {
		DrawManager.refresh();
	}

	/** 0: キー押下, 1: キー解放（押下状態は getKeypadState で見る） */
	public void processEvent(int type, int param) {
		if (type == 0) {
			AppManager.pushEvent(new Event(3, param, getKeypadState()));
		}
	}

	/** 入力された文字をフォーカスのある部品に入れ、イベント 6 を送る */
	public void processIMEEvent(int type, String text) {
		if (type != 0) {
			return;
		}
		// Holding the lock keeps the active form and component from changing between the lookup
		// and setText.
		synchronized (AppManager.lock) {
			KForm form = AppManager.getActiveForm();
			KComponent c = (form != null) ? form.getActiveComponent() : null;
			if (c != null) {
				c.setText(text);
			}
			AppManager.pushEvent(new Event(6, 0, 0));
		}
	}
}
