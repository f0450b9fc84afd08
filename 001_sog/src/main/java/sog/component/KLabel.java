/*
 * Draws a passive box: background image or colour, then the text, then an optional thin frame. It
 * never takes focus and ignores events. KButton also uses the static drawBox.
 */
package sog.component;

import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.Distance;
import sog.fw.Event;

/**
 * ラベル．フォーカスは取らない。
 */
public class KLabel extends KComponent {
	private KImage bgImage;

	public KLabel() {
		setFocusGet(false);
		setAlign(5);
	}

	public void setBgImage(KImage image) {
		bgImage = image;
	}

	public void draw() {
		Distance d = getDistance();
		drawBox(this, d, bgImage, getBgColor());
		setMyFont();
		KGraphics.setColor(getForeColor());
		KGraphics.drawBoxString(d.xPos, d.yPos, getWidth(), getHeight(), getAlign(), getText());
		if (isValidColor(getBorderColor())) {
			KGraphics.setColor(getBorderColor());
			KGraphics.drawRect(d.xPos, d.yPos, getWidth() - 1, getHeight() - 1);
		}
	}

	/** 背景を画像（部品の大きさに合わせる）か色で塗る */
	static void drawBox(KComponent c, Distance d, KImage image, int color) {
		// An image that is present and not empty takes priority over the colour and is stretched
		// to the component size. With neither, nothing is painted.
		if (image != null && !image.isEmpty()) {
			KGraphics.drawScaledImage(d.xPos, d.yPos, c.getWidth(), c.getHeight(), 0, 0,
					image.getWidth(), image.getHeight(), image);
		} else if (c.isValidColor(color)) {
			KGraphics.setColor(color);
			KGraphics.fillRect(d.xPos, d.yPos, c.getWidth(), c.getHeight());
		}
	}

	public void events(Event e, Object[] params) {
	}
}
