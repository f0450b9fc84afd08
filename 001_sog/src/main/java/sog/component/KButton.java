/*
 * Draws a box, its text and a frame. The active background, text colour and focus frame are used
 * only while the button has focus and that colour is set; otherwise the normal colours are used.
 * It handles no events itself.
 */
package sog.component;

import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.Distance;
import sog.fw.Event;

/**
 * ボタン．決定キーはフォームの eventsEx で受ける。
 */
public class KButton extends KComponent {
	private KImage bgImage;

	public KButton() {
		setAlign(5);
	}

	public void setBgImage(KImage image) {
		bgImage = image;
	}

	/** 押下の演出はないので値は使わない */
	public void setPressAction(boolean b) {
	}

	public void draw() {
		Distance d = getDistance();
		boolean focused = isFocused();
		KLabel.drawBox(this, d, bgImage, focused && isValidColor(getBgColorActive()) ? getBgColorActive() : getBgColor());
		setMyFont();
		KGraphics.setColor(focused && isValidColor(getForeColorActive()) ? getForeColorActive() : getForeColor());
		KGraphics.drawBoxString(d.xPos, d.yPos, getWidth(), getHeight(), getAlign(), getText());
		// With focus and a focus colour set, the frame uses the focus colour; otherwise it uses
		// the border colour. An unset border colour means no frame is drawn.
		int frame = focused && isValidColor(getFocusColor()) ? getFocusColor() : getBorderColor();
		if (isValidColor(frame)) {
			KGraphics.setColor(frame);
			KGraphics.drawRect(d.xPos, d.yPos, getWidth() - 1, getHeight() - 1, focused ? 2 : 1, true);
		}
	}

	public void events(Event e, Object[] params) {
	}
}
