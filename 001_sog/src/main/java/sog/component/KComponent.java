/*
 * Holds the state that every component and form shares: position relative to the parent, colours,
 * font, text, focus flags, navigation links, and generic value fields that subclasses read and
 * write. KContainer sets the parent link when the component is added, and that link drives the
 * absolute position, the owning form and the focus test. Colours with zero alpha count as unset,
 * so drawing code skips them or falls back to another colour. KForm.destroy calls destroy on its
 * direct components, which drops their pending timers.
 */
package sog.component;

import sog.core.KFont;
import sog.fw.AppManager;
import sog.fw.Distance;
import sog.fw.DrawManager;
import sog.fw.Event;
import sog.fw.FontType;
import sog.util.Logger;

/**
 * 部品とフォームの基底クラス．座標は親からの相対位置（論理座標 480x640）。
 * 色は ARGB で、アルファが 0 の色は「未設定」として扱う。
 */
public abstract class KComponent {
	private int xpos, ypos, width, height;
	private int bgColor, bgColorActive, foreColor, foreColorActive;
	private int borderColor, borderColorActive, focusColor;
	private FontType font = new FontType(KFont.STYLE_PLAIN, KFont.SIZE_DEFAULT);
	private String text = "";
	private int align, margin;
	private boolean cryption;
	private boolean innerFocus;
	private boolean focusGet = true;
	private boolean visible = true;
	private boolean enabled = true;
	private int layer;
	private KComponent nextUp, nextDown, nextLeft, nextRight;
	/**
	 * Set by KContainer.addComponents. It stays null for a form or for a component that was never
	 * added.
	 */
	KContainer parent;
	private Object items;
	private int selectedIndex;
	private Object selectedItem;
	private boolean multiSelect;
	private int toprowIndex, showSize;
	private int value, max, min, type;
	private boolean checked;
	private String groups;

	/** 描画する */
	public abstract void draw();

	/** イベントを受け取る．params は Event.data */
	public abstract void events(Event e, Object[] params);

	/** 所属するフォームが閉じられるときに呼ばれる */
	public void destroy() {
		// Cancels this component's pending timers and removes its queued event 9, so a timer
		// cannot fire into a component whose form has been closed.
		AppManager.delTimer(new KComponent[] { this });
		items = null;
		selectedItem = null;
	}

	public void setXpos(int v) { xpos = v; }
	public int getXpos() { return xpos; }
	public void setYpos(int v) { ypos = v; }
	public int getYpos() { return ypos; }
	public void setWidth(int v) { width = v; }
	public int getWidth() { return width; }
	public void setHeight(int v) { height = v; }
	public int getHeight() { return height; }

	/** 画面上の絶対位置（自分と親すべての位置の和） */
	public Distance getDistance() {
		// Adds up the offsets along the parent chain. For example, a button at (10, 20) inside a
		// form at (40, 200) draws at (50, 220).
		Distance d = new Distance();
		for (KComponent c = this; c != null; c = c.parent) {
			d.xPos += c.xpos;
			d.yPos += c.ypos;
		}
		return d;
	}

	public void setBgColor(int c) { bgColor = c; }
	public int getBgColor() { return bgColor; }
	public void setBgColorActive(int c) { bgColorActive = c; }
	public int getBgColorActive() { return bgColorActive; }
	public void setForeColor(int c) { foreColor = c; }
	public int getForeColor() { return foreColor; }
	public void setForeColorActive(int c) { foreColorActive = c; }
	public int getForeColorActive() { return foreColorActive; }
	public void setBorderColor(int c) { borderColor = c; }
	public int getBorderColor() { return borderColor; }
	public void setBorderColorActive(int c) { borderColorActive = c; }
	public int getBorderColorActive() { return borderColorActive; }
	public void setFocusColor(int c) { focusColor = c; }
	public int getFocusColor() { return focusColor; }

	/** アルファが 0 の色は未設定 */
	protected boolean isValidColor(int c) {
		// The unsigned shift keeps the alpha byte positive, so an opaque colour such as 0xFF000000
		// (negative as an int) still counts as set, while 0x00FF0000 does not.
		return (c >>> 24) != 0;
	}

	public void setFont(FontType f) { font = f; }
	public FontType getFont() { return font; }

	/** スタイルはそのままでサイズだけ変える */
	public void setFontSize(int size) {
		// If no font is set yet, the plain style is used instead of reading a style from null.
		font = new FontType(font == null ? KFont.STYLE_PLAIN : font.getStyle(), size);
	}

	/** 部品のフォームを KGraphics に設定する */
	protected void setMyFont() {
		setMyFont(font);
	}

	protected void setMyFont(FontType f) {
		// A null font falls back to the default font type.
		KFont.setFont(f != null ? f : KFont.getDefaultFontType());
	}

	public void setText(String s) { text = s; }
	public String getText() { return text; }
	public void setAlign(int a) { align = a; }
	public int getAlign() { return align; }
	public void setMargin(int m) { margin = m; }
	public int getMargin() { return margin; }
	public void setCryption(boolean b) { cryption = b; }
	public boolean isCryption() { return cryption; }
	public void setVisible(boolean b) { visible = b; }
	public boolean isVisible() { return visible; }
	public void setEnabled(boolean b) { enabled = b; }
	/** 描画順は固定（部品をレイヤー順、その後 drawEx）なので値は使わない */
	public void setAfterDraw(boolean b) { }
	public void setLayer(int l) { layer = l; }
	public int getLayer() { return layer; }
	/** 部品ごとのクリップはしないので値は使わない */
	public void setAutoClipping(boolean b) { }

	/** 再描画を依頼する */
	public void refresh() {
		DrawManager.refresh();
	}

	/** 親のアクティブな部品で、その親がアクティブなフォームのとき */
	public boolean isFocused() {
		// Both checks are needed. A component stays its container's active one while a dialog or
		// another form is on top, and it must not look focused then.
		return parent != null && parent.getActiveComponent() == this
				&& AppManager.getActiveForm() == parent.getForm();
	}

	public void setInnerFocus(boolean b) { innerFocus = b; }
	public boolean isInnerFocus() { return innerFocus; }
	public void setFocusGet(boolean b) { focusGet = b; }

	/** フォーカスを取れるか */
	boolean canFocus() {
		// Used by both focus movement and prepareFocus. A hidden or disabled component is skipped
		// even when it accepts focus.
		return focusGet && visible && enabled;
	}

	public void setNextUp(KComponent c) { nextUp = c; }
	public void setNextDown(KComponent c) { nextDown = c; }
	public void setNextLeft(KComponent c) { nextLeft = c; }
	public void setNextRight(KComponent c) { nextRight = c; }

	/** キー 16..19 で移る先（setCursorMode(2) のとき） */
	KComponent getNext(int key) {
		// Any key other than 16, 17 and 18 maps to nextDown. A null link leaves focus where it is.
		switch (key) {
		case 16: return nextLeft;
		case 17: return nextUp;
		case 18: return nextRight;
		default: return nextDown;
		}
	}

	public KComponent getParent() { return parent; }

	public void setItems(Object o) { items = o; }
	public Object getItems() { return items; }
	public void setSelectedIndex(int i) { selectedIndex = i; }
	public int getSelectedIndex() { return selectedIndex; }
	public void setSelectedItem(Object o) { selectedItem = o; }
	public Object getSelectedItem() { return selectedItem; }
	public void setMultiSelect(boolean b) { multiSelect = b; }
	public boolean isMultiSelect() { return multiSelect; }
	public void setToprowIndex(int i) { toprowIndex = i; }
	public int getToprowIndex() { return toprowIndex; }
	public void setShowSize(int i) { showSize = i; }
	public int getShowSize() { return showSize; }
	public void setValue(int v) { value = v; }
	public int getValue() { return value; }
	public void setMax(int v) { max = v; }
	public int getMax() { return max; }
	public void setMin(int v) { min = v; }
	public int getMin() { return min; }
	public void setType(int v) { type = v; }
	public int getType() { return type; }
	public void setChecked(boolean b) { checked = b; }
	public boolean isChecked() { return checked; }
	public void setGroups(String g) { groups = g; }
	public String getGroups() { return groups; }

	/** evt の種類のイベントか */
	protected boolean checkEvent(Event e, int evt) {
		return e != null && e.evt == evt;
	}

	/** key が押されたイベントか */
	protected boolean checkKeyPressed(Event e, int key) {
		// Event 3 is either a key press from BaseCanvas.processEvent or a key pushed back to the
		// form by a component.
		return checkEvent(e, 3) && e.key == key;
	}

	protected void logdbg(String msg) {
		Logger.out(Logger.DEBUG, getClass().getName() + " " + msg);
	}

	protected void logwrn(String msg) {
		Logger.out(Logger.WARN, getClass().getName() + " " + msg);
	}
}
