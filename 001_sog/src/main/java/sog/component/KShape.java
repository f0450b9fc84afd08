package sog.component;

import sog.core.KGraphics;
import sog.fw.Distance;
import sog.fw.Event;

/**
 * 基本図形コンポーネント.
 */
public class KShape extends KComponent {

	private boolean gradation; // グラデーション
	private int gradationType; // グラデーションタイプ
	private int gradationRgbBegin; // 開始RGBカラー
	private int gradationRgbEnd; // 終了RGBカラー

	// タイプ
	public static final int SHAPE_SQUARE_FILL = 0; // 四角形(塗りつぶし)
	/**
	 * Any other type value is drawn like SHAPE_SQUARE_FILL through the default case.
	 */
	public static final int SHAPE_SQUARE_LINE = 1; // 四角形(枠線)

	/**
	 * デフォルトコンストラクタ
	 * 
	 */
	public KShape() {
		setWidth(100);
		setHeight(50);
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
	public KShape(int x, int y, int w, int h) {
		setXpos(x);
		setYpos(y);
		setWidth(w);
		setHeight(h);

		setDefault();

		// Only this constructor sets the gradation fields; the default constructor leaves false, 0
		// and 0.
		setGradation(false);
		setGradationType(0);
		setGradationRgbBegin(KGraphics.getRGB(255, 255, 255));
		setGradationRgbEnd(KGraphics.getRGB(255, 255, 255));

	}

	/**
	 * 初期化. <br>
	 * デフォルトのパラメータをセット.
	 */
	private void setDefault() {
		setType(SHAPE_SQUARE_FILL);
		// 背景色
		setBgColor(KGraphics.getRGB(248, 248, 248));
		// ボーダー色
		setBorderColor(KGraphics.getRGB(0, 0, 0));
		// フォーカス時点線色
		setFocusColor(KGraphics.getRGB(255, 0, 0));

		// Shapes do not take focus.
		setFocusGet(false);

	}

	/**
	 * コンポーネント描画.
	 */
	public void draw() {

		Distance d = getDistance();
		int xPos = d.xPos;
		int yPos = d.yPos;
		int w = getWidth();
		int h = getHeight();

		switch (getType()) {
			default: // 四角形(塗りつぶし、枠線)
				if (isGradation()) {
					// A gradation replaces both the fill and the border; no border is drawn.
					KGraphics.fillRectG(xPos, yPos, w - 1, h - 1,
							getGradationType(),
							getGradationRgbBegin(), getGradationRgbEnd());
				} else {
					// 背景領域描画
					KGraphics.setColor(getBgColor());
					KGraphics.fillRect(xPos, yPos, w - 1, h - 1);

					if (isValidColor(getBorderColor())) {
						// 外枠線描画
						KGraphics.setColor(getBorderColor());
						KGraphics.drawRect(xPos, yPos, w - 1, h - 1);
					}
				}
				break;

			// Only the outline is drawn, so whatever lies behind shows through.
			case SHAPE_SQUARE_LINE: // 四角形(枠線)
				if (isValidColor(getBorderColor())) {
					// 外枠線描画
					KGraphics.setColor(getBorderColor());
					KGraphics.drawRect(xPos, yPos, w - 1, h - 1);
				}
				break;
		}

		if (isFocused()) {
			// フォーカスを表す点線（外枠）を描画
			int fcolor = getFocusColor();
			// Falls back to the border color; if neither is valid, no focus outline is drawn.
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
	 * グラデーションタイプを取得する.
	 * 
	 * @return グラデーションタイプ
	 */
	public int getGradationType() {
		return gradationType;
	}

	/**
	 * グラデーションタイプを設定する.
	 * 
	 * @param _gradationType
	 *            グラデーションタイプ
	 */
	public void setGradationType(int _gradationType) {
		this.gradationType = _gradationType;
	}

	/**
	 * 開始RGBカラーを取得する.
	 * 
	 * @return 開始RGBカラー
	 */
	public int getGradationRgbBegin() {
		return gradationRgbBegin;
	}

	/**
	 * 開始RGBカラーを設定する
	 * 
	 * @param _gradationRgbBegin
	 *            開始RGBカラー
	 */
	public void setGradationRgbBegin(int _gradationRgbBegin) {
		this.gradationRgbBegin = _gradationRgbBegin;
	}

	/**
	 * 終了RGBカラーを取得する
	 * 
	 * @return 終了RGBカラー
	 */
	public int getGradationRgbEnd() {
		return gradationRgbEnd;
	}

	/**
	 * 終了RGBカラーを設定する.
	 * 
	 * @param _gradationRgbEnd
	 *            終了RGBカラー
	 */
	public void setGradationRgbEnd(int _gradationRgbEnd) {
		this.gradationRgbEnd = _gradationRgbEnd;
	}

	/**
	 * グラデーション状態を取得する
	 * 
	 * @return true=グラデーション有効
	 */
	public boolean isGradation() {
		return gradation;
	}

	/**
	 * グラデーションの有効/無効を設定する
	 * 
	 * @param b
	 *            true=グラデーション有効/false=無効
	 */
	public void setGradation(boolean b) {
		this.gradation = b;
	}

}
