/*
 * A settings dialog drawn over the slideshow that edits the per-slide wait time as whole seconds.
 * initialize loads the stored millisecond value into the track bar, and eventsEx writes it back,
 * saves, and removes the form on either accepted key. The track bar holds seconds and
 * SlideshowData holds milliseconds, so the value is divided by 1000 on the way in and multiplied
 * by 1000 on the way out: a stored 3500 shows as 3 and is saved back as 3000.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KTrackBar;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form2 extends KForm {

	// ========================================================================
	// コンポーネント宣言

	KLabel klabel1;

	KTrackBar ktrackbar1;

	// ========================================================================
	// コンポーネント生成

	public Form2() {
		// プロパティ
		setCursorMode(1);

		setWidth(240);
		setBgColor(0xffffffff);
		setXpos(120);
		setHeight(96);
		setYpos(300);
	}

	public void initializeComponents() {
		// コンポーネントの生成
		klabel1 = new KLabel();
		// プロパティの設定
		klabel1.setAfterDraw(true);
		klabel1.setLayer(0);
		klabel1.setText("スライドショーの速度");
		klabel1.setBorderColor(0xff000000);
		klabel1.setWidth(240);
		klabel1.setFontSize(16);
		klabel1.setBgColor(0xfff8f8f8);
		klabel1.setXpos(0);
		klabel1.setHeight(48);
		klabel1.setAlign(5);
		klabel1.setForeColor(0xff000000);
		klabel1.setYpos(0);
		// コンポーネントの生成
		ktrackbar1 = new KTrackBar();
		// プロパティの設定
		ktrackbar1.setAfterDraw(true);
		ktrackbar1.setLayer(0);
		ktrackbar1.setMin(0);
		ktrackbar1.setBorderColor(0xff000000);
		// Limits the choice to 0 through 10 seconds, that is 0 to 10000 ms once scaled.
		ktrackbar1.setMax(10);
		ktrackbar1.setWidth(240);
		ktrackbar1.setBgColor(0xfff8f8f8);
		ktrackbar1.setXpos(0);
		ktrackbar1.setHeight(48);
		ktrackbar1.setFocusColor(0xffff0000);
		ktrackbar1.setValue(0);
		ktrackbar1.setYpos(48);
		// コンポーネントの登録
		addComponents(new KComponent[] { klabel1, ktrackbar1 });
	}

	public void initialize() {
		// ソフトキーの設定
		setKeySoft3("戻る");

		// 初期処理
		ktrackbar1.setValue((SlideshowData.getWaitTime() / 1000));
	}

	public void drawEx() {
	}

	public void eventsEx(Event ke, KComponent focusComp, Object[] controlData) {

		// 独自処理

		if (checkKeyPressed(ke, 20) == true || checkKeyPressed(ke, 12) == true) {
			// A value of 0 stores a wait of 0 ms, so Form1 moves on at its first timer tick after
			// a slide change.
			SlideshowData.setWaitTime(ktrackbar1.getValue() * 1000);
			// Saves at once, so the new time persists even if the slideshow form is closed without
			// saving.
			SlideshowData.save();
			
			AppManager.delForm(this);
		}
	}
}
