/*
 * A modal form whose buttons are picked from a bitmask and always laid out in the order yes, no,
 * OK, cancel, whatever bits are set. Left and right move the selection with wrap-around. Key 20
 * records the selected button as the result and removes the dialog, which wakes
 * AppManager.showDialog waiting on the lock. The dialog draws everything itself in drawEx:
 * caption, body text and a row of equal-width buttons.
 */
package sog.component;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;
import sog.fw.FontType;

/**
 * ダイアログ．AppManager.showDialog で表示し、押されたボタンを返す。
 * buttons はボタンのビットマスク（1 OK, 2 キャンセル, 4 はい, 8 いいえ）、defaultButton は最初に選ぶボタン。
 */
public class KDialog extends KForm {
	private static final int[] BUTTONS = { 4, 8, 1, 2 };
	private static final String[] BUTTON_LABELS = { "はい", "いいえ", "OK", "キャンセル" };

	private final int type;
	private final String caption;
	private int[] buttons;
	private int selected;
	/**
	 * Stays -1 if showDialog stops waiting before any button is chosen.
	 */
	private int result = -1;
	private boolean closed;

	public KDialog(int type, int buttons, int defaultButton, String caption, String text, Object image) {
		this.type = type;
		this.caption = caption;
		setText(text);
		setXpos(40);
		setYpos(200);
		setWidth(400);
		setHeight(240);
		setBgColor(KGraphics.getRGB(255, 255, 255));
		setBorderColor(KGraphics.getRGB(0, 0, 0));
		// The first pass counts the set bits to size the array, and the second pass fills it. For
		// example, buttons 3 (OK and cancel) with default 2 gives {1, 2} and selected 1. A default
		// that is not in the mask leaves the selection on the first button.
		int count = 0;
		for (int i = 0; i < BUTTONS.length; i++) {
			if ((buttons & BUTTONS[i]) != 0) count++;
		}
		this.buttons = new int[count];
		count = 0;
		for (int i = 0; i < BUTTONS.length; i++) {
			if ((buttons & BUTTONS[i]) != 0) {
				if (BUTTONS[i] == defaultButton) selected = count;
				this.buttons[count++] = BUTTONS[i];
			}
		}
	}

	public void initializeComponents() {
	}

	public void initialize() {
	}

	public void drawEx() {
		int x = getXpos(), y = getYpos(), w = getWidth(), h = getHeight();
		KGraphics.setColor(getBorderColor());
		KGraphics.drawRect(x, y, w - 1, h - 1, 2, true);
		KFont.setFont(new FontType(KFont.STYLE_BOLD, KFont.SIZE_DEFAULT));
		// Type 2 draws the caption in red; every other type draws it in black.
		KGraphics.setColor(type == 2 ? KGraphics.getRGB(255, 0, 0) : KGraphics.getRGB(0, 0, 0));
		KGraphics.drawBoxString(x, y + 8, w, 48, 2, caption == null ? "" : caption);
		KFont.setFont(KFont.getDefaultFontType());
		KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
		KGraphics.drawBoxString(x + 8, y + 56, w - 16, h - 128, 1, getText() == null ? "" : getText());
		for (int i = 0; i < buttons.length; i++) {
			// The buttons share the width equally. A width of 400 with 2 buttons gives (400 - 16)
			// / 2 = 192 per slot, and each button is drawn 8 narrower than its slot.
			int bw = (w - 16) / buttons.length;
			int bx = x + 8 + bw * i;
			KGraphics.setColor(i == selected ? KGraphics.getRGB(255, 200, 200) : KGraphics.getRGB(230, 230, 230));
			KGraphics.fillRect(bx + 4, y + h - 64, bw - 8, 52);
			KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
			KGraphics.drawRect(bx + 4, y + h - 64, bw - 9, 51);
			KGraphics.drawBoxString(bx + 4, y + h - 64, bw - 8, 52, 5, label(buttons[i]));
		}
	}

	private static String label(int button) {
		for (int i = 0; i < BUTTONS.length; i++) {
			if (BUTTONS[i] == button) return BUTTON_LABELS[i];
		}
		return "";
	}

	/** 左右でボタンを選び、決定キーで閉じる。その後 eventsEx を呼ぶ */
	public void events(Event e, Object[] params) {
		// With no buttons the keys are ignored, and the dialog can only close through setResult.
		if (buttons.length > 0) {
			if (checkKeyPressed(e, 16)) {
				// Adding the length before subtracting keeps the index non-negative. From 0 with 2
				// buttons this gives 1.
				selected = (selected + buttons.length - 1) % buttons.length;
			} else if (checkKeyPressed(e, 18)) {
				selected = (selected + 1) % buttons.length;
			} else if (checkKeyPressed(e, 20)) {
				setResult(buttons[selected]);
			}
		}
		eventsEx(e, null, params);
	}

	public void eventsEx(Event e, KComponent component, Object[] params) {
	}

	/** 結果を決めてダイアログを閉じる */
	public void setResult(int result) {
		// The closed flag makes only the first result count and keeps the dialog from being
		// removed twice.
		if (!closed) {
			this.result = result;
			closed = true;
			AppManager.delForm(this);
		}
	}

	/** 閉じられたか */
	public boolean isClosed() {
		return closed;
	}

	public int getResult() {
		return result;
	}
}
