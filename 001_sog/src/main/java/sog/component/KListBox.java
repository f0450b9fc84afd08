/*
 * Shows a scrolling window of rows from a Vector of items, keeping the selected index and the top
 * row in KComponent's generic fields. Up and down move the selection and scroll the window just
 * enough to keep it visible. Keys the list cannot use are sent back to the parent so the form can
 * move focus. Row height follows the font, and a 16-pixel scrollbar appears on the right when not
 * all rows fit.
 */
package sog.component;

import java.util.Vector;

import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.DataItem;
import sog.fw.Distance;
import sog.fw.Event;

/**
 * 一行ずつの項目（DataItem の key か文字列）を並べるリスト．上下キーで選択行が動き、
 * 入りきらないときはスクロールバーを出す。決定キーはフォームの eventsEx で受ける。
 */
public class KListBox extends KComponent {
	private static final int SB_WIDTH = 16;

	private int sbColor, sbBgColor, selectedColor;

	public void setSbColor(int c) { sbColor = c; }
	public void setSbBgColor(int c) { sbBgColor = c; }
	public void setSelectedColor(int c) { selectedColor = c; }

	/** 項目を入れ替え、先頭を選ぶ */
	public void setItems(Object o) {
		// Resets selection and scroll so old indexes never point past the new items.
		super.setItems(o);
		setSelectedIndex(0);
		setToprowIndex(0);
		refresh();
	}

	/**
	 * Anything other than a Vector, including null, counts as empty.
	 */
	private int size() {
		return getItems() instanceof Vector ? ((Vector) getItems()).size() : 0;
	}

	private int rowHeight() {
		return getFont().getSize() * 2;
	}

	/** 一度に見える行数 */
	private int rows() {
		// Returns at least one row even when the box is shorter than a row. For example, a height
		// of 160 and font size 20 give rows 40 high and 4 visible rows.
		return Math.max(1, getHeight() / rowHeight());
	}

	public void draw() {
		Distance d = getDistance();
		int w = getWidth();
		int n = size();
		boolean bar = n > rows();
		if (isValidColor(getBgColor())) {
			KGraphics.setColor(getBgColor());
			KGraphics.fillRect(d.xPos, d.yPos, w, getHeight());
		}
		setMyFont();
		int rw = bar ? w - SB_WIDTH : w;
		for (int i = getToprowIndex(); i < n && i < getToprowIndex() + rows(); i++) {
			Object item = ((Vector) getItems()).elementAt(i);
			int y = d.yPos + (i - getToprowIndex()) * rowHeight();
			boolean sel = i == getSelectedIndex();
			// The highlight and active text colour appear only while the list has focus; the
			// selected-colour frame is always drawn.
			if (sel && isFocused() && isValidColor(getBgColorActive())) {
				KGraphics.setColor(getBgColorActive());
				KGraphics.fillRect(d.xPos, y, rw, rowHeight());
			}
			KGraphics.setColor(sel && isFocused() ? getForeColorActive() : getForeColor());
			KGraphics.drawBoxString(d.xPos, y, rw, rowHeight(), 4,
					item instanceof DataItem ? ((DataItem) item).key : String.valueOf(item));
			if (sel && isValidColor(selectedColor)) {
				KGraphics.setColor(selectedColor);
				KGraphics.drawRect(d.xPos + 2, y + 2, rw - 5, rowHeight() - 5);
			}
		}
		if (bar) {
			int h = getHeight();
			KGraphics.setColor(sbBgColor);
			KGraphics.fillRect(d.xPos + rw, d.yPos, SB_WIDTH, h);
			KGraphics.setColor(sbColor);
			// The thumb's position and length scale with the height. With 10 items, 4 visible, top
			// row 1 and height 160, the thumb starts 16 down and is 64 tall. It is at least 4
			// pixels so it stays visible.
			KGraphics.fillRect(d.xPos + rw, d.yPos + h * getToprowIndex() / n, SB_WIDTH, Math.max(4, h * rows() / n));
		}
		int frame = isFocused() && isValidColor(getFocusColor()) ? getFocusColor() : getBorderColor();
		if (isValidColor(frame)) {
			KGraphics.setColor(frame);
			KGraphics.drawRect(d.xPos, d.yPos, w - 1, getHeight() - 1, isFocused() ? 2 : 1, true);
		}
	}

	/** 上下で選択行を動かす．端から先と左右はフォームに戻してフォーカスを移させる（移る先がなければ上下を受け続ける） */
	public void events(Event e, Object[] params) {
		if (checkEvent(e, 1)) {
			// Inner focus makes the form pass arrow keys to the list instead of moving focus.
			setInnerFocus(true);
			return;
		}
		if (!checkEvent(e, 3) || e.key < 16 || e.key > 19) {
			return;
		}
		// Only 17 (up) and 19 (down) change the index. Left and right leave the index the same and
		// fall through to the push-back below.
		int i = getSelectedIndex() + (e.key == 17 ? -1 : e.key == 19 ? 1 : 0);
		// At either end, or for left and right, the key is queued for the parent. KForm.events
		// turns it into a focus move only, and if no move is possible the list keeps receiving the
		// arrows.
		if (i == getSelectedIndex() || i < 0 || i >= size()) {
			AppManager.pushEvent(new Event(3, e.key, e.keyState, getParent()));
			return;
		}
		setSelectedIndex(i);
		// Scrolls as little as possible. For example, selecting row 4 with top row 0 and 4 visible
		// rows sets the top row to 4 - 4 + 1 = 1.
		if (i < getToprowIndex()) {
			setToprowIndex(i);
		} else if (i >= getToprowIndex() + rows()) {
			setToprowIndex(i - rows() + 1);
		}
		refresh();
	}
}
