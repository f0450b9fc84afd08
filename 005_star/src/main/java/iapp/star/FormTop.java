/*
 * The start screen: it loads the saved slide list, shows a background image and a preview of the
 * first slide, and offers two buttons. initialize must run SlideshowData.init and then load before
 * any slide lookup, because the preview and the button handlers all read SlideshowData. The first
 * button opens the slideshow form only when at least one slide slot exists and shows an error
 * dialog otherwise. The second button asks for confirmation, then rebuilds the slide list from the
 * image store, saves it, and refreshes the preview. Key 12 asks before exiting the application.
 */
package iapp.star;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;
import sog.util.Logger;

public class FormTop extends KForm {

	// ========================================================================
	// コンポーネント宣言

	KPicture kpicture1;

	KPicture kpicture2;

	KButton kbutton1;

	KButton kbutton2;

	// ========================================================================
	// メンバ変数

	XPictureTools.XPicture xpicture1;

	// ========================================================================
	// コンポーネント生成

	public FormTop() {
		// プロパティ
		setCursorMode(1);

		setWidth(480);
		setBgColor(0xffffffff);
		setXpos(0);
		setHeight(640);
		setYpos(0);
	}

	public void initializeComponents() {
		// コンポーネントの生成
		kpicture1 = new KPicture();
		// プロパティの設定
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(0xff000000);
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(480);
		// The full-screen background, drawn at its own size without stretching.
		kpicture1.setPicture(KGraphics.getImage("06.jpg"));
		kpicture1.setXpos(0);
		kpicture1.setHeight(640);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(0);
		// コンポーネントの生成
		kpicture2 = new KPicture();
		// プロパティの設定
		kpicture2.setAfterDraw(true);
		kpicture2.setLayer(0);
		kpicture2.setBorderColor(0xff000000);
		// The preview frame is half the screen size, so stretching fits the first slide's image
		// into 240 by 320.
		kpicture2.setAutoStretch(true);
		kpicture2.setWidth(240);
		kpicture2.setPicture(KGraphics.getImage("09.jpg"));
		kpicture2.setXpos(120);
		kpicture2.setHeight(320);
		kpicture2.setOpacity(0);
		kpicture2.setYpos(70);
		// コンポーネントの生成
		kbutton1 = new KButton();
		// プロパティの設定
		kbutton1.setAfterDraw(true);
		kbutton1.setLayer(0);
		kbutton1.setText("スライドショー");
		kbutton1.setBorderColor(0xff000000);
		kbutton1.setWidth(227);
		kbutton1.setFontSize(24);
		kbutton1.setBgColor(0xfff8f8f8);
		kbutton1.setForeColorActive(0xff000000);
		kbutton1.setXpos(130);
		kbutton1.setHeight(48);
		kbutton1.setFocusColor(0xffff0000);
		kbutton1.setPressAction(false);
		kbutton1.setForeColor(0xff000000);
		kbutton1.setYpos(435);
		kbutton1.setBgColorActive(0xfff8f8f8);
		// コンポーネントの生成
		kbutton2 = new KButton();
		// プロパティの設定
		kbutton2.setAfterDraw(true);
		kbutton2.setLayer(0);
		kbutton2.setText("画像フォルダ選択");
		kbutton2.setBorderColor(0xff000000);
		kbutton2.setWidth(227);
		kbutton2.setFontSize(24);
		kbutton2.setBgColor(0xfff8f8f8);
		kbutton2.setForeColorActive(0xff000000);
		kbutton2.setXpos(130);
		kbutton2.setHeight(48);
		kbutton2.setFocusColor(0xffff0000);
		kbutton2.setPressAction(false);
		kbutton2.setForeColor(0xff000000);
		kbutton2.setYpos(498);
		kbutton2.setBgColorActive(0xfff8f8f8);
		// コンポーネントの登録
		addComponents(new KComponent[] { kpicture1, kpicture2, kbutton1,
				kbutton2 });
	}

	public void initialize() {
		// ソフトキーの設定
		setKeySoft3("終了");

		// Loggerの設定
		Logger.setLevel(Logger.DEBUG);
		
		// データの初期化
		SlideshowData.init();
		// load runs after init, so stored data replaces the initial values.
		SlideshowData.load();

		// 初期処理
		xpicture1 = new XPictureTools.XPicture(kpicture2);
	}

	public void drawEx() {
	}

	public void eventsEx(Event ke, KComponent focusComp, Object[] controlData) {

		// 独自処理
		
		if (checkKeyPressed(ke, 20) == true && focusComp == kbutton1) {
			// Blocks the slideshow when the list has no slots, because Form1 steps through indexes
			// from 0 to this count minus 1.
			if (0 < SlideshowData.getSlideDataMax()) {
				AppManager.pushForm(new Form1(), false);

			} else {
				AppManager.showDialog(" エラー", " 画像フォルダが選択されていません");
			}
		}
		if (checkKeyPressed(ke, 20) == true && focusComp == kbutton2) {
			int rtn = AppManager.showDialog(
					0,
					12,
					4,
					"X-Slideshow",
					"ピクチャフォルダの中身を一括して読み込みますか？ ( このアプリで設定したデータは上書きされます)",
					null);
			
			// Only result 4, the same value passed as the dialog's third argument, goes on to
			// replace the data.
			if (rtn == 4) {
				// Overwrites every slide setting made in this app, as the dialog text warns.
				SlideshowData.setSlideData_ImageStoreId();
				SlideshowData.save();
				
				// 表示画像の再設定
				xpicture1.setPictureFromImageStore(SlideshowData.getSlideData_ImageStoreId(0));
			}
		}
		if (checkEvent(ke, 1) == true) {
			// Event type 1 also reloads the preview from slot 0, so it shows the current first
			// slide whenever that event arrives.
			xpicture1.setPictureFromImageStore(SlideshowData.getSlideData_ImageStoreId(0));
		}
		if (checkKeyPressed(ke, 12) == true) {
			int rtn = AppManager.showDialog(
					0,
					12,
					4,
					"Slideshow",
					" 終了しますか？ ",
					null);

			if (rtn == 4) {
				AppManager.appExit();

				return;
			}
		}
	}

}
