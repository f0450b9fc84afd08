/*
 * Shows a fixed support screen with a full-screen title image, a logo in the upper right and four
 * text labels: a contact heading, an email address, a homepage heading and a web address.
 * initialize labels soft keys 3 and 4. In eventsEx, key 12 removes the form and key 13 opens a
 * purchase-history web page through KDevice.webTo. Nothing on this form changes after
 * initializeComponents; drawEx draws nothing of its own.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.core.KDevice;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;

public class FormSupport extends KForm {




	KPicture titlePicture;
	KPicture logoPicture;
	KLabel contactLabel;
	KLabel emailLabel;
	KLabel homeLabel;
	KLabel urlLabel;

	// コンストラクタ 
	public FormSupport() {
		// フォーム 
		this.setCursorMode(1);
		this.setWidth(480);
		this.setBgColor( -1);
		this.setXpos(0);
		this.setHeight(640);
		this.setYpos(0);
			}

	// 部品初期化処理 
	public void initializeComponents() {
		// タイトル画像 
		titlePicture = new KPicture();
		titlePicture.setAfterDraw(true);
		titlePicture.setLayer(0);
		titlePicture.setBorderColor( -16777216);
		titlePicture.setAutoStretch(false);
		titlePicture.setWidth(480);
		titlePicture.setPicture(KGraphics.getImage("title.gif"));
		titlePicture.setXpos(0);
		titlePicture.setHeight(640);
		titlePicture.setOpacity(0);
		titlePicture.setYpos(0);
		
		logoPicture = new KPicture();
		logoPicture.setAfterDraw(true);
		logoPicture.setLayer(0);
		logoPicture.setBorderColor( -16777216);
		logoPicture.setAutoStretch(false);
		logoPicture.setWidth(160);
		logoPicture.setPicture(KGraphics.getImage("LOGO_OPlanning.jpg"));
		// The logo box spans x 297 to 457 and y 18 to 178, which leaves a 23-pixel margin to the
		// right edge of the 480-wide form.
		logoPicture.setXpos(297);
		logoPicture.setHeight(160);
		logoPicture.setOpacity(0);
		logoPicture.setYpos(18);
		
		// テキスト 
		contactLabel = new KLabel();
		contactLabel.setAfterDraw(true);
		contactLabel.setLayer(0);
		contactLabel.setText("お問い合わせ");
		contactLabel.setBorderColor( -1);
		contactLabel.setWidth(165);
		contactLabel.setFontSize(24);
		contactLabel.setBgColor( -460552);
		// Each x puts the label's centre near the middle of the form: 164 + 165/2 is about 246,
		// and the email label gives 78 + 335/2, about 245.
		contactLabel.setXpos(164);
		contactLabel.setHeight(48);
		contactLabel.setAlign(1);
		contactLabel.setForeColor( -16777216);
		contactLabel.setYpos(384);
		// テキスト 
		emailLabel = new KLabel();
		emailLabel.setAfterDraw(true);
		emailLabel.setLayer(0);
		emailLabel.setText("support@maker.example");
		emailLabel.setBorderColor( -1);
		emailLabel.setWidth(335);
		emailLabel.setFontSize(24);
		emailLabel.setBgColor( -460552);
		emailLabel.setXpos(78);
		emailLabel.setHeight(48);
		emailLabel.setAlign(1);
		emailLabel.setForeColor( -16777216);
		emailLabel.setYpos(420);
		// テキスト 
		homeLabel = new KLabel();
		homeLabel.setAfterDraw(true);
		homeLabel.setLayer(0);
		homeLabel.setText("ホームページ");
		homeLabel.setBorderColor( -1);
		homeLabel.setWidth(163);
		homeLabel.setFontSize(24);
		homeLabel.setBgColor( -460552);
		homeLabel.setXpos(163);
		homeLabel.setHeight(48);
		homeLabel.setAlign(1);
		homeLabel.setForeColor( -16777216);
		homeLabel.setYpos(471);
		// テキスト 
		urlLabel = new KLabel();
		urlLabel.setAfterDraw(true);
		urlLabel.setLayer(0);
		urlLabel.setText("http://maker.example/");
		urlLabel.setBorderColor( -1);
		urlLabel.setWidth(264);
		urlLabel.setFontSize(24);
		urlLabel.setBgColor( -460552);
		urlLabel.setXpos(107);
		urlLabel.setHeight(48);
		urlLabel.setAlign(1);
		urlLabel.setForeColor( -16777216);
		urlLabel.setYpos(509);
		
		addComponents(
				new KComponent[] 
					  {
						titlePicture
						,logoPicture
						,contactLabel			
						,emailLabel
						,homeLabel
						,urlLabel
					  });
	}

	// その他独自初期化処理 
	public void initialize() {
		// ソフトキー 
		this.setKeySoft3("戻る");
		// Only soft keys 3 and 4 get labels on this form; soft keys 1 and 2 are left unset here.
		this.setKeySoft4("購入履歴");
	}

	// イベント介入処理 
	public void eventsEx(Event ke, KComponent caller, Object[] e) {
		
		// Unlike FormPlay, this form never pushes a timer, so removing the form is all this key
		// needs.
		if(checkKeyPressed(ke , 12)) {
			// フォーム削除 
			AppManager.delForm(this);
			return;
		}else if(checkKeyPressed(ke, 13)) {
			// 購入履歴ページを開く
			KDevice.webTo("https://appli.docomomarket.ne.jp/my/MEM005_PM1_001?uid=NULLGWDOCOMO");
			return;
		}
	}

	// 独自描画処理 
	public void drawEx() {
	}
}
