/*
 * Draws a horizontal bar whose filled part is the value's share of the max, inside a 3-pixel
 * margin, optionally with the percentage written over it. The fill is either a progress image
 * scaled to the whole track and clipped to the filled width, or a coloured block with a thin inner
 * outline. step adds the step size to the value, and draw clamps only what it shows, not the
 * stored value.
 */
package sog.component;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;
import sog.fw.RectSize;

/**
 * プログレスバーコンポーネント.
 */
public class KProgressBar extends KComponent {

	private int step; // ステップ
	private KImage progressImage; // プログレス画像
	private boolean percentVisible; // %表示フラグ(true=表示, false=非表示)

	/**
	 * デフォルトコンストラクタ
	 */
	public KProgressBar() {
		setWidth(200);
		setHeight(30);
		setDefault();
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
	public KProgressBar(int x, int y, int w, int h) {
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

		setBorderColorActive(KGraphics.getRGB(0, 0, 0));
		setForeColor(KGraphics.getRGB(0, 0, 0));

		setBgColor(KGraphics.getRGB(248, 248, 248));
		setBgColorActive(KGraphics.getRGB(148, 170, 198));

		setForeColorActive(KGraphics.getRGB(0, 0, 0));

		setValue(50);
		setStep(1);
		setMax(100);

		setPercentVisible(true);
	}

	/**
	 * コンポーネントの内容を描画する.
	 */
	public void draw() {

		// フォントを設定する
		setMyFont();

		Distance d = getDistance();
		int xPos = d.xPos;
		int yPos = d.yPos;
		int w = getWidth();
		int h = getHeight();

		int xborder = 3;

		// 描画サイズ
		int ww = w - (xborder * 2) - 1;
		// With w 200 and h 30 the track is 193 by 23, drawn 3 pixels in from each edge.
		int hh = h - (xborder * 2) - 1;

		// 背景領域描画
		KGraphics.setColor(getBgColor());
		KGraphics.fillRect(xPos, yPos, w, h);

		// プログレスバー背景領域は白で塗りつぶす
		KGraphics.setColor(KGraphics.getRGB(255, 255, 255));
		KGraphics.fillRect(xPos + xborder, yPos + xborder, ww, hh);

		if (isValidColor(getBorderColor())) {
			// 外枠線描画
			KGraphics.setColor(getBorderColor());
			KGraphics.drawRect(xPos, yPos, w - 1, h - 1);
		}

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

		int max = getMax();
		int val = getValue();

		// %
		int percentVal = (getValue() * 100) / max;

		// プログレス画像
		KImage progressImage = getProgressImage();

		if (progressImage != null) {

			// クリッピングをセット
			RectSize orgClip = KGraphics.getClip();
			// 現在の値が、最大値を超えていたら、最大値を現在値とする
			if (val > max) {
				val = max;
			}

			// The clip cuts the full-size scaled image down to the filled width rather than
			// squeezing it, so value 50 of 100 on a 193-wide track shows its left 96 pixels. The
			// previous clip is restored afterwards so later drawing is not cut.
			KGraphics.setClip(xPos + xborder, yPos + xborder, ww * val / max, hh);
			KGraphics.drawScaledImage(xPos + xborder, yPos + xborder, ww, hh, 0, 0,
					progressImage.getWidth(),
					progressImage.getHeight(),
					progressImage);
			// クリッピングを戻す
			KGraphics.setClip(orgClip.X, orgClip.Y, orgClip.Width, orgClip.Height);

		} else {
			// 現在の値が、最大値を超えていたら、最大値を現在値とする
			if (val > max) {
				val = max;
			}
			// プログレスバー枠線
			KGraphics.setColor(getBorderColorActive());
			KGraphics.drawRect(xPos + xborder, yPos + xborder, ww, hh);

			// A zero or negative value leaves only the empty track outline.
			if (val > 0) {
				// プログレスバー描画
				int prog_ww = ww * val / max;
				KGraphics.setColor(getBgColorActive());
				KGraphics.fillRect(xPos + xborder, yPos + xborder, prog_ww, hh);

				// 指定の値の位置に境界線を表示する
				if (prog_ww >= 2) {

					// The inner outline is inset by 1 on each side, so it is drawn only when the
					// fill is at least 2 wide, which keeps its width of prog_ww - 2 non-negative.
					KGraphics.setColor(getForeColorActive());
					KGraphics.drawRect(xPos + xborder
							+ 1,
							yPos + xborder
									+ 1,
							ww * val / max
									- 2,
							hh
									- 2);
				}
			}
		}

		if (isPercentVisible()) {
			// %
			String str = "" + percentVal + "%";

			// パーセンテージ文字列表示
			KGraphics.setColor(getForeColor());
			KGraphics.drawBoxString(xPos + xborder, yPos + xborder, ww, hh,
					5, str);
		}
	}

	/**
	 * ステップ値ぶん現在値を進める.
	 * 
	 * @return 現在のプログレス値
	 */
	public int step() {
		// Returns the incremented value even when it passes max: value 99, step 5 and max 100
		// return 104, whatever setValue stores. At or above max the value is reset to max and the
		// old value is returned.
		int val = getValue();
		if (val < getMax()) {

			val = val + getStep();
			setValue(val);

		} else {
			setValue(getMax());
		}
		return val;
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
	}

	/**
	 * ステップ値を取得する.
	 * 
	 * @return ステップ値
	 */
	public int getStep() {
		return step;
	}

	/**
	 * ステップ値を設定する.
	 * 
	 * @param step
	 *            ステップ値
	 */
	public void setStep(int step) {
		this.step = step;
	}

	/**
	 * %表示フラグを取得する.
	 * 
	 * @return %表示フラグ(true=表示する, false=表示しない)
	 */
	public boolean isPercentVisible() {
		return percentVisible;
	}

	/**
	 * %表示フラグを設定する.
	 * 
	 * @param percentVisible
	 *            %表示フラグ(true=表示する, false=表示しない)
	 */
	public void setPercentVisible(boolean percentVisible) {
		this.percentVisible = percentVisible;
	}

	/**
	 * プログレス画像を取得する
	 * 
	 * @return プログレス画像
	 */
	public KImage getProgressImage() {
		return progressImage;
	}

	/**
	 * プログレス画像を設定する.
	 * 
	 * @param _progressImage
	 *            プログレス画像
	 */
	public void setProgressImage(KImage _progressImage) {
		// An oversized image is only logged; it is still stored, and draw scales it to the track
		// anyway. Passing null makes draw fall back to the coloured bar.
		if (_progressImage != null) {
			if (_progressImage.getWidth() > getWidth()) {
				logwrn("指定画像が描画領域の幅を超えています component.width="
						+ getWidth() + ", img.width=" + _progressImage.getWidth());
			}
			if (_progressImage.getHeight() > getHeight()) {
				logwrn("指定画像が描画領域の高さを超えています component.height="
						+ getHeight() + ", img.height=" + _progressImage.getHeight());
			}
		}
		this.progressImage = _progressImage;
	}

}
