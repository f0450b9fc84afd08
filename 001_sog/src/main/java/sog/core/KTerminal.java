/*
 * Reports whether a key is held by testing the bit for that key in the current canvas's keypad
 * state. Returns false when there is no canvas.
 */
package sog.core;

import com.ixvano.ui.Canvas;
import com.ixvano.ui.Display;

/**
 * 端末の状態
 */
public class KTerminal {

	/**
	 * キーが押されたままかどうか
	 */
	public static boolean isPressed(int key) {
		Canvas canvas = Display.getCurrent();
		return canvas != null && (canvas.getKeypadState() & (1 << key)) != 0;
	}
}
