package sog.component;

import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.Distance;
import sog.fw.Event;

/**
 * 画像コンポーネント.
 * 
 */
public class KPicture extends KComponent {

	private KImage picture;
	/**
	 * Inverted into an alpha value at draw time.
	 */
	private int opacity = 0; // 透過率(0=不透明, 100=透明)
	private boolean autoStretch = false; // 画像自動ストレッチ

	/**
	 * コンストラクタ
	 */
	public KPicture() {
		setWidth(32);
		setHeight(32);
		setPicture(null);

		initPicture();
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
	 * @param filePath
	 *            ファイルパス
	 */
	public KPicture(int x, int y, int w, int h, String filePath) {
		setXpos(x);
		setYpos(y);
		setWidth(w);
		setHeight(h);

		initPicture();

		// If loading fails, the picture stays null and the given w and h stay in place; on success
		// the image size replaces them.
		try {
			KImage img = KGraphics.getImage(filePath);
			setWidth(img.getWidth());
			setHeight(img.getHeight());
			setPicture(img);
		} catch (Exception e) {
		}
	}

	/**
	 * イニシャライズ
	 */
	private void initPicture() {
		setFocusGet(false); // フォーカス取得しない
		setBorderColor(KGraphics.getRGB(0, 0, 0)); // 外枠線は黒
	}

	/**
	 * コンストラクタ
	 * 
	 * @param x
	 *            X位置
	 * @param y
	 *            Y位置
	 * @param img
	 *            画像
	 */
	public KPicture(int x, int y, KImage img) {
		// img must be non-null here. initPicture is not called, so the border color is left as the
		// base default.
		setXpos(x);
		setYpos(y);
		setWidth(img.getWidth());
		setHeight(img.getHeight());

		setFocusGet(false); // フォーカス取得しない
		setPicture(img);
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
	 * @param img
	 *            画像
	 */
	public KPicture(int x, int y, int w, int h, KImage img) {
		setXpos(x);
		setYpos(y);
		setWidth(w);
		setHeight(h);

		setFocusGet(false); // フォーカス取得しない
		setPicture(img);

		logdbg("KPicture _img=" + img);
	}

	/**
	 * コンポーネントの内容を描画する.
	 */
	public void draw() {
		Distance d = getDistance();
		int xPos = d.xPos;
		int yPos = d.yPos;
		int w = getWidth();
		int h = getHeight();

		KImage img = getPicture();
		if (img != null && !img.isEmpty()) {
			// 透過率は、(0=不透明, 100=透明)を、アルファ値(255-0)に変換して描画処理に渡します。
			int op = 100 - getOpacity();
			// 透過率が(0-100)以外の場合は補正します
			if (op < 0) {
				op = 0;
			}
			if (op > 100) {
				op = 100;
			}
			// 透過率が0-100なので(255-0)に変換
			int alpha = (op * 255) / 100;

			if (getAutoStretch()) {
				KGraphics.drawScaledImage(xPos, yPos, w, h,
						0, 0, img.getWidth(), img.getHeight(),
						img, alpha);
			} else {
				// Centers the image at its own size, so a larger image spills over all sides
				// equally. Image sizes are device pixels, so half of one is img.getWidth() logical.
				KGraphics.drawImage(xPos + (w / 2) - img.getWidth(),
						yPos + (h / 2) - img.getHeight(),
						img,
						alpha);
			}
		}

		if (isValidColor(getBorderColor())) {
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
	 * GCの対象となるようオブジェクトを解放する.
	 */
	public void destroy() {
		// Disposes the image, so an image shared with another component must not be drawn there
		// afterward.
		KImage img = getPicture();
		if (img != null) {
			img.dispose();
			img = null;
		}
		super.destroy();
	}

	/**
	 * 画像を取得する.
	 * 
	 * @return 画像
	 */
	public KImage getPicture() {
		return picture;
	}

	/**
	 * 画像を設定する.
	 * 
	 * @param _picture
	 *            画像
	 */
	public void setPicture(KImage _picture) {
		this.picture = _picture;
	}

	/**
	 * 透過率を取得する.
	 * 
	 * @return 透過率(0-100)
	 */
	public int getOpacity() {
		return opacity;
	}

	/**
	 * 透過率を設定する.
	 * 
	 * @param opacity
	 *            透過率(0-100)
	 */
	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	/**
	 * 画像自動ストレッチの状態を取得する
	 * 
	 * @return 画像自動ストレッチの状態(true=ON, false=OFF)
	 */
	public boolean getAutoStretch() {
		return autoStretch;
	}

	/**
	 * 画像自動ストレッチの状態を設定する
	 * 
	 * @param autoStretch
	 *            画像自動ストレッチ状態(true=ON, false=OFF)
	 */
	public void setAutoStretch(boolean autoStretch) {
		this.autoStretch = autoStretch;
	}

}
