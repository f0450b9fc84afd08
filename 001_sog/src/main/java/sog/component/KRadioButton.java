/*
 * Draws a round check mark with a text label. On key 20 it clears every radio button in the parent
 * container that has the same group name, then checks itself. Width follows the label: the
 * constructor and every draw set it to the text width plus 40.
 */
package sog.component;

import java.util.Vector;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;

/**
 * ラジオボタンコンポーネント.
 * 
 */
public class KRadioButton extends KComponent {

	/**
	 * デフォルトコンストラクタ
	 */
	public KRadioButton() {
		setWidth(100);
		setDefault();

		int h = KFont.getHeight(getFont());
		// The height is 1.5 times the font height, truncated, so a 12-high font gives 18.
		setHeight((int) (h * 1.5));

		setChecked(false);
		setGroups("none");
		setText("radio");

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
	 * @param checked
	 *            チェックフラグ(true=チェック, false=無し)
	 * @param groups
	 *            グループ名
	 * @param text
	 *            表示テキスト
	 */
	public KRadioButton(int x, int y, int w, int h, boolean checked, String groups, String text) {
		setXpos(x);
		setYpos(y);
		// とりあえず設定
		setWidth(w);
		setHeight(h);

		setDefault();

		setChecked(checked);
		setGroups(groups);
		setText(text);

		if (text != null) {
			// This overrides the w argument, so w only has an effect when text is null.
			setWidth(KFont.getWidth(text, getFont()) + 40);
		}

	}

	/**
	 * 初期化. <br>
	 * デフォルトのパラメータをセットする.
	 */
	private void setDefault() {

		setBorderColor(KGraphics.getRGB(0, 0, 0));
		setFocusColor(KGraphics.getRGB(255, 0, 0));

		setForeColor(KGraphics.getRGB(0, 0, 0));
		setForeColorActive(KGraphics.getRGB(0, 0, 0));
		setBgColor(KGraphics.getRGB(248, 248, 248));
		setBgColorActive(KGraphics.getRGB(248, 248, 248));

		// フォント種類デフォルトセット
		setFont(new FontType(KFont.STYLE_PLAIN, 12));
	}

	/**
	 * コンポーネント描画.
	 */
	public void draw() {
		// フォントを設定する
		setMyFont();

		// フォントに合わせて幅は設定
		setWidth(KFont.getWidth(getText(), getFont()) + 40);

		Distance d = getDistance();
		int xPos = d.xPos;
		int yPos = d.yPos;
		// w already includes the recomputed label width: a 60-wide label gives 100, with the
		// circle at 5, the text at 30 and 10 pixels left after it.
		int w = getWidth();
		int h = getHeight();

		// フォント高さ
		int fh = KFont.getHeight(getFont());

		String text = getText();

		// 背景領域描画
		KGraphics.setColor(isFocused() ? getBgColorActive() : getBgColor());
		KGraphics.fillRect(xPos, yPos, w, h);

		// ラジオボタン描画サイズ
		int chkSize = 16;
		// Centres the 16-pixel circle vertically: h 18 puts it 1 pixel below the top.
		int chyk_yPos = yPos + h / 2 - chkSize / 2;

		// 中身
		KGraphics.setColor(KGraphics.getRGB(255, 255, 255));
		KGraphics.fillArc(xPos + 5, chyk_yPos, 16, 16, 0, 360);
		// 枠線
		KGraphics.setColor(KGraphics.getRGB(128, 128, 128));
		KGraphics.drawArc(xPos + 5, chyk_yPos, 16, 16, 0, 360);

		if (isChecked()) {
			KGraphics.setColor(KGraphics.getRGB(105, 105, 105));
			// The dot is 9 across and inset 4 from the circle's bounding corner.
			KGraphics.fillArc(xPos + 5 + 4, chyk_yPos + 4,
					chkSize - 7, chkSize - 7, 0, 360);
		}

		// 表示テキスト
		KGraphics.setColor(isFocused() ? getForeColorActive() : getForeColor());
		KGraphics.drawString(xPos + 5 + 25, yPos + (h / 2) - fh / 2, text);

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

		if (checkKeyPressed(event, 20)) {

			KComponent parent = getParent();
			// Without a parent the key is ignored and the checked state does not change.
			if (parent == null) {
				return;
			}

			String groups = getGroups();

			// 同じグループの選択を解除して行く
			Vector allComponents = ((KContainer) parent).allComponents();
			if (allComponents != null) {
				for (int i = 0; i < allComponents.size(); i++) {
					KComponent c = (KComponent) allComponents.elementAt(i);
					if (c instanceof KRadioButton) {
						String _g = ((KRadioButton) c).getGroups();
						if (groups != null && _g != null) {
							// The match includes this button itself. A null group on either side
							// never matches, so with a null group nothing is cleared but this
							// button is still checked.
							if (groups.equals(_g)) {
								((KRadioButton) c).setChecked(false);
							}
						}
					}
				}
			}

			// 自分を選択にセットする
			setChecked(true);

		}
	}

}
