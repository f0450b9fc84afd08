/*
 * Shows an integer right-aligned in a box, with a narrow strip holding two small markers on its
 * right edge. Key events raise or lower the value one step at a time within a min and max range,
 * or hand the key on to a parent container. setValue clamps to the range and repaints, and setMax
 * and setMin pull the value back inside whenever they move a bound.
 */
package sog.component;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;

/**
 * 数字入力ボックスコンポーネント.
 */
public class KNumericBox extends KComponent {

	/**
	 * Copy of the value last set by a key event in events; calling setValue directly does not
	 * update it.
	 */
	int currentValue = 0; // 数値
	private KImage bgImage; // 背景画像

	/**
	 * デフォルトコンストラクタ
	 */
	public KNumericBox() {
		setWidth(100);
		// setDefault has to run before the height is derived so that getFont returns the 12-point
		// font; a font height of 12 gives a box 18 high.
		setDefault();
		int h = KFont.getHeight(getFont());
		setHeight(h*3/2);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param x
	 *            X位置
	 * @param y
	 *            Y位置
	 * @param w
	 *            幅
	 * @param h
	 *            高さ
	 */
	public KNumericBox(int x, int y, int w, int h) {
		setXpos(x);
		setYpos(y);
		setWidth(w);
		setHeight(h);

		setDefault();
	}

	/**
	 * 初期化. <br>
	 * デフォルトのパラメータをセットする.
	 */
	private void setDefault() {
		setFont(new FontType(KFont.STYLE_PLAIN, 12));

		setBorderColor(KGraphics.getRGB(0, 0, 0));
		setFocusColor(KGraphics.getRGB(255, 0, 0));

		setForeColor(KGraphics.getRGB(0, 0, 0));
		setForeColorActive(KGraphics.getRGB(0, 0, 0));

		setBgColor(KGraphics.getRGB(248, 248, 248));
		setBgColorActive(KGraphics.getRGB(248, 248, 248));

		setValue(0);
		setMax(100);
		setMin(0);
	}

	/**
	 * コンポーネント描画.
	 */
	public void draw() {

		// フォントを設定する
		setMyFont();

		Distance d = getDistance();
		int xPos = d.xPos;
		int yPos = d.yPos;
		int w = getWidth();
		int h = getHeight();

		// フォント高さ
		int fh = KFont.getHeight(getFont());

		if (getBgImage() != null) {
			// 背景画像描画
			KGraphics.drawScaledImage(xPos, yPos, w, h, 0, 0, getBgImage().getWidth(),
					getBgImage().getHeight(), getBgImage());
		} else {
			// 背景領域描画
			KGraphics.setColor(isFocused() ? getBgColorActive() : getBgColor());
			KGraphics.fillRect(xPos, yPos, w - 1, h - 1);
		}

		if (isValidColor(getBorderColor())) {
			// 外枠線描画
			KGraphics.setColor(getBorderColor());
			KGraphics.drawRect(xPos, yPos, w - 1, h - 1);

			// ライン描画
			KGraphics.setColor(KGraphics.getRGB(169, 169, 169));
			// The grey line runs from the inner bottom-left corner up to the top-left and across
			// to the top-right, just inside the outer border.
			int[] x_points = new int[] { xPos + 1, xPos + 1, xPos + w - 1 };
			int[] y_points = new int[] { yPos + h - 1, yPos + 1, yPos + 1 };
			KGraphics.drawPolyline(x_points, y_points);

		}

		// 数値文字列を右揃えで表示
		String valstr = Integer.toString(getValue());
		int fw = KFont.getWidth(valstr, getFont());
		KGraphics.setColor(isFocused() ? getForeColorActive() : getForeColor());
		// The text's right edge sits 12 pixels in from the box edge, which clears the 10-pixel
		// strip drawn next: with w 100 the strip starts at xPos+90 and the text ends at xPos+88.
		KGraphics.drawString(xPos
				+ (w - 12)
				- fw, yPos
				+ h / 2
				- fh / 2, valstr);

		KGraphics.setColor(KGraphics.getRGB(220, 220, 220));
		KGraphics.fillRect(xPos + w - 10, yPos, 9, h - 1);

		KGraphics.setColor(getBorderColor());
		KGraphics.drawRect(xPos + w - 10, yPos, 9, h - 1);

		KGraphics.setColor(KGraphics.getRGB(128, 0, 0));
		KGraphics.fillRect(xPos + w - 10 + 3, yPos + 3, 4, 4);

		KGraphics.setColor(KGraphics.getRGB(0, 0, 128));
		KGraphics.fillRect(xPos + w - 10 + 3, yPos + h - 7, 4, 4);

		if (isFocused()) {
			// フォーカスを表す点線（外枠）を描画
			int fcolor = getFocusColor();
			if (!isValidColor(fcolor)) {
				fcolor = getBorderColor();
			}
			if (isValidColor(fcolor)) {
				KGraphics.setColor(fcolor);
				KGraphics.drawRect(xPos, yPos, w - 1, h - 1, 3, true); // 点線
			}
		}
	}

	/**
	 * イベント処理.
	 * 
	 * @param event
	 *            イベント
	 * @param params
	 *            イベント発火時のコンテキストパラメータ
	 */
	public void events(Event event, Object[] params) {
		// Event type 1 only grants inner focus and skips all key handling for that event.
		if (event.evt == 1) {
			setInnerFocus(true);
			return;
		}

		// インナーフォーカスを持っていない場合セットする
		if (isFocused() && !isInnerFocus()) {
			setInnerFocus(true);
		}

		int val = getValue();
		boolean isInnerFocusOy = false;

		// キーイベント
		if (checkEvent(event, 3)) {
			switch (event.key) {
				case 16:
				case 18:
					isInnerFocusOy = true;
					break;

				case 17: // 数値を+1
					if (val + 1 <= getMax()) {
						val = val + 1;
					}
					break;

				case 19: // 数値を-1
					if (val - 1 >= getMin()) {
						val = val - 1;
					}
					break;

				default:
					break;

			}

			// For keys 16 and 18 the value is left alone and a fresh event with the same key and
			// state goes to the parent; if the parent is not a KContainer the key is dropped.
			if (isInnerFocusOy) {
				// 親へフォーカスを渡す
				if (getParent() instanceof sog.component.KContainer) {
					setInnerFocus(false);
					AppManager.pushEvent(new Event(3, event.key, event.keyState, getParent()));
				}
			} else {
				// 数値を再設定
				setValue(val);
				currentValue = val;
			}
		}
	}

	/**
	 * 背景画像を設定する
	 * 
	 * @param bgimage
	 *            背景画像
	 */
	public void setBgImage(KImage bgimage) {
		this.bgImage = bgimage;
	}

	/**
	 * 背景画像を取得する.
	 * 
	 * @return 背景画像
	 */
	public KImage getBgImage() {
		return this.bgImage;
	}

	/**
	 * 数値を設定する
	 * 
	 * @param v
	 *            設定する数値
	 */
	public void setValue(int v) {
		// Out-of-range input is stored as the nearest bound and always repaints, e.g. max 100 and
		// v 150 stores 100; an in-range value repaints only when it differs from the current one.
		if (v > getMax()) {
			super.setValue(getMax());
			refresh();
		} else if (v < getMin()) {
			super.setValue(getMin());
			refresh();
		} else {
			if (getValue() != v) {
				super.setValue(v);
				refresh();
			}
		}
	}

	/**
	 * 最大値を設定する
	 * 
	 * @param max
	 *            最大値
	 */
	public void setMax(int max) {
		// A max below the current min is ignored, and setMin likewise ignores a min above the
		// current max. So from 0..100, moving to 200..300 needs setMax(300) before setMin(200),
		// which then pulls the value up to 200.
		if (max >= getMin()) {
			super.setMax(max);

			// 値が最大値を超えていた場合は、最大値をセットする
			if (getValue() > max) {
				// Goes through super.setValue, so this clamp does not trigger a repaint.
				super.setValue(max);
			}
		}
	}

	/**
	 * 最小値を設定する
	 * 
	 * @param min
	 *            最小値
	 */
	public void setMin(int min) {
		if (min <= getMax()) {
			super.setMin(min);

			// 値が最小値を下回っていた場合は、最小値をセットする
			if (getValue() < min) {
				super.setValue(min);
			}
		}
	}

}
