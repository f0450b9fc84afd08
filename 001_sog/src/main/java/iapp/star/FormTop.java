/*
 * Top menu form that shows a title picture and four full-width buttons, each of which opens a
 * different form. The constructor sets the form to 480 by 640 with a white background at the
 * top-left corner. initializeComponents builds and registers the components, and initialize then
 * labels soft key 3. eventsEx tests every incoming event against each button, using either the
 * focused component or the last touch position stored in XBaseCanvasTouch. For each hit it pushes
 * a new instance of the matching form, and key 12 leads to an exit dialog.
 */
package iapp.star;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;

/**
 * フォームクラス:ＦｏｒｍＴＯＰ<br>
 */
public class FormTop extends KForm {
	//コンポーネントの宣言 
	KPicture kpicture1;
	KButton kbutton4;
	KButton kbutton1;
	KButton kbutton2;
	KButton kbutton3;
	
	/**
	 * フォームクラスＦｏｒｍＴＯＰのコンストラクタ。<br>
	 * フォームの描画時パラメータの設定もここで行う。<br>
	 */
	public FormTop(){
		// フォームの描画時パラメータの設定 
		setCursorMode(1);
		// The form spans 480 by 640 pixels. The picture takes the top 480 rows and the buttons sit
		// from y 456 down to 639.
		setWidth(480);
		setBgColor(0xffffffff);
		setXpos(0);
		setHeight(640);
		setYpos(0);
	}
	
	/**
	 * FormTopのコンポーネントを定義します。<br>
	 */
	public void initializeComponents() {
		// コンポーネントの生成 
		kpicture1 = new KPicture();
		// 　pictureのプロパティ設定 
		kpicture1.setAfterDraw(true);
		// The picture is on layer 0 and every button is on layer 1.
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(0xff000000);
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(480);
		// KGraphics loads the image by file name on each run of initializeComponents. Every button
		// loads "button01.gif" the same way.
		kpicture1.setPicture(KGraphics.getImage("drum_ttitle.jpg"));
		kpicture1.setXpos(0);
		kpicture1.setHeight(480);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(0);
		
		// コンポーネントの生成 
		kbutton4 = new KButton();
		// 　kbutton4のプロパティ設定 
		kbutton4.setAfterDraw(true);
		kbutton4.setLayer(1);
		kbutton4.setText("設定");
		kbutton4.setBorderColor(0xff000000);
		kbutton4.setWidth(480);
		kbutton4.setFontSize(24);
		kbutton4.setBgColor(0xfff8f8f8);
		kbutton4.setForeColorActive(0xff000000);
		kbutton4.setXpos(0);
		kbutton4.setHeight(48);
		kbutton4.setFocusColor(0xffff0000);
		kbutton4.setPressAction(false);
		kbutton4.setForeColor(0xffffffff);
		// kbutton4 is declared first, but it sits lowest at y 591, so its bottom edge is 591 + 48
		// = 639, the last row of the 640-high form.
		kbutton4.setYpos(591);
		kbutton4.setBgImage(KGraphics.getImage("button01.gif"));
		kbutton4.setBgColorActive(0xfff8f8f8);
		
		// コンポーネントの生成 
		kbutton1 = new KButton();
		// 　kbutton1のプロパティ設定 
		kbutton1.setAfterDraw(true);
		kbutton1.setLayer(1);
		kbutton1.setText("ボタンドラム");
		kbutton1.setBorderColor(0xff000000);
		kbutton1.setWidth(480);
		kbutton1.setFontSize(24);
		kbutton1.setBgColor(0xfff8f8f8);
		kbutton1.setForeColorActive(0xff000000);
		kbutton1.setXpos(0);
		kbutton1.setHeight(48);
		kbutton1.setFocusColor(0xffff0000);
		kbutton1.setPressAction(false);
		kbutton1.setForeColor(0xffffffff);
		// The button y positions run 456, 501, 546 and 591. They are 45 apart and each button is
		// 48 high.
		kbutton1.setYpos(456);
		kbutton1.setBgImage(KGraphics.getImage("button01.gif"));
		kbutton1.setBgColorActive(0xfff8f8f8);
		
		// コンポーネントの生成 
		kbutton2 = new KButton();
		// 　kbutton2のプロパティ設定 
		kbutton2.setAfterDraw(true);
		kbutton2.setLayer(1);
		kbutton2.setText("モーションドラム");
		kbutton2.setBorderColor(0xff000000);
		kbutton2.setWidth(480);
		kbutton2.setFontSize(24);
		kbutton2.setBgColor(0xfff8f8f8);
		kbutton2.setForeColorActive(0xff000000);
		kbutton2.setXpos(0);
		kbutton2.setHeight(48);
		kbutton2.setFocusColor(0xffff0000);
		kbutton2.setPressAction(false);
		kbutton2.setForeColor(0xffffffff);
		kbutton2.setYpos(501);
		kbutton2.setBgImage(KGraphics.getImage("button01.gif"));
		kbutton2.setBgColorActive(0xfff8f8f8);
		
		// コンポーネントの生成 
		kbutton3 = new KButton();
		// 　kbutton3のプロパティ設定 
		kbutton3.setAfterDraw(true);
		kbutton3.setLayer(1);
		kbutton3.setText("タッチパネルドラム");
		kbutton3.setBorderColor(0xff000000);
		kbutton3.setWidth(480);
		kbutton3.setFontSize(24);
		kbutton3.setBgColor(0xfff8f8f8);
		kbutton3.setForeColorActive(0xff000000);
		kbutton3.setXpos(0);
		kbutton3.setHeight(48);
		kbutton3.setFocusColor(0xffff0000);
		kbutton3.setPressAction(false);
		kbutton3.setForeColor(0xffffffff);
		kbutton3.setYpos(546);
		kbutton3.setBgImage(KGraphics.getImage("button01.gif"));
		kbutton3.setBgColorActive(0xfff8f8f8);
		
		//　描画するコンポーネントの追加 
		addComponents(new KComponent[]{
			kpicture1,
			kbutton1,
			kbutton2,
			kbutton3,
			kbutton4
		});
	}
	
	/**
	 *  FormTopの初期化イベント処理<br>
	 */
	public void initialize(){
		// ソフトキーの表示 
		setKeySoft3("終了");
	}
	
	/**（非 Javadoc）<br>
     * @see sog.component.KForm#eventsEx(sog.fw.Event, sog.component.KComponent, java.lang.Object[])
     */
    public void eventsEx(Event ke, KComponent component, Object[] params) {
        //コンポーネントの処理 (キー 20 でのフォーカス選択、またはタッチイベント 67 での押下)
        if ((checkKeyPressed(ke, 20) && component == kbutton1) ||
        (ke.evt == 67 && XBaseCanvasTouch.checkComponent(kbutton1)) ) {
            // kbutton1が押された 
        	AppManager.pushForm(new Form1(), false);
        }
        // These are separate ifs rather than else-ifs, so one event is checked against all four
        // buttons. The touch test uses the coordinates XBaseCanvasTouch recorded before it queued
        // the event, with both edges of the button included.
        if ((checkKeyPressed(ke, 20) && component == kbutton2) ||
                (ke.evt == 67 && XBaseCanvasTouch.checkComponent(kbutton2)) ) {
            // kbutton2が押された 
        	AppManager.pushForm(new Form2(), false);
        }
        if ((checkKeyPressed(ke, 20) && component == kbutton3) ||
                (ke.evt == 67 && XBaseCanvasTouch.checkComponent(kbutton3)) ) {
            // kbutton3が押された 
        	AppManager.pushForm(new Form3(), false);
        }
        if ((checkKeyPressed(ke, 20) && component == kbutton4) ||
                (ke.evt == 67 && XBaseCanvasTouch.checkComponent(kbutton4)) ) {
            // kbutton4が押された 
            AppManager.pushForm(new Form4(), false);
        }
        if (checkKeyPressed(ke, 12)) {
			// 終了確認ダイアログを表示し、戻り値 4 ならアプリケーションを終了する
			int rtn = AppManager.showDialog(0, 12, 4, "X-Drum", " 終了しますか？ ", null);
			// Any dialog result other than 4 leaves the form open. The return skips nothing,
			// because this is the last check.
			if(rtn == 4) {
				AppManager.appExit();
			}
			return;
        }
    }
    /** （非 Javadoc）<br>
     * @see sog.component.KForm#drawEx()
     */
    public void drawEx() {
    }
}
