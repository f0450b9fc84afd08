/*
 * Builds the main menu: a full-screen title image and five buttons, four in a two-by-two grid and
 * a purchase button centred below, with explicit cursor links between them. eventsEx dispatches on
 * the pressed key and on the button that raised it. It pushes the play, edit, manual or support
 * forms, takes a photo, starts a purchase, upgrades, or asks whether to exit. Until UgopicData
 * reports payment, create and photo are refused once the used count exceeds 5, and drawEx prints
 * the remaining free uses. UgopicData is saved only on the exit path, after the confirmation
 * dialog returns 4.
 */
package iapp.star;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KFont;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;

public class FormTitle extends KForm {

		KPicture titlePicture;
		KButton viewButton;
		KButton createButton;
		KButton photoButton;
		KButton manualButton;
		KButton buyButton;
	
	// コンストラクタ 
	public FormTitle() {
		// フォーム 
		this.setCursorMode(2);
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
		
		// オプションﾎﾞﾀﾝ 
		viewButton = new KButton();
		viewButton.setAfterDraw(true);
		viewButton.setLayer(1);
		viewButton.setText("ウゴピクを見る");
		viewButton.setBorderColor( -16777216);
		viewButton.setWidth(127);
		viewButton.setFontSize(24);
		viewButton.setBgColor( -32640);
		viewButton.setForeColorActive( -16777216);
		viewButton.setXpos(116);
		viewButton.setHeight(58);
		viewButton.setFocusColor( -65536);
		viewButton.setPressAction(false);
		viewButton.setForeColor( -1);
		viewButton.setYpos(416);
		viewButton.setBgColorActive( -460552);
		// オプションﾎﾞﾀﾝ 
		createButton = new KButton();
		createButton.setAfterDraw(true);
		createButton.setLayer(1);
		createButton.setText("ウゴピクを作る");
		createButton.setBorderColor( -16777216);
		createButton.setWidth(127);
		createButton.setFontSize(24);
		createButton.setBgColor( -32640);
		createButton.setForeColorActive( -16777216);
		createButton.setXpos(116);
		createButton.setHeight(58);
		createButton.setFocusColor( -65536);
		createButton.setPressAction(false);
		createButton.setForeColor( -1);
		createButton.setYpos(480);
		createButton.setBgColorActive( -460552);
		// オプションﾎﾞﾀﾝ 
		photoButton = new KButton();
		photoButton.setAfterDraw(true);
		photoButton.setLayer(1);
		photoButton.setText("写真を撮る");
		photoButton.setBorderColor( -16777216);
		photoButton.setWidth(127);
		photoButton.setFontSize(24);
		photoButton.setBgColor( -32640);
		photoButton.setForeColorActive( -16777216);
		photoButton.setXpos(251);
		photoButton.setHeight(58);
		photoButton.setFocusColor( -65536);
		photoButton.setPressAction(false);
		photoButton.setForeColor( -1);
		photoButton.setYpos(416);
		photoButton.setBgColorActive( -460552);
		// オプションﾎﾞﾀﾝ 
		manualButton = new KButton();
		manualButton.setAfterDraw(true);
		manualButton.setLayer(1);
		manualButton.setText("説明書");
		manualButton.setBorderColor( -16777216);
		manualButton.setWidth(127);
		manualButton.setFontSize(24);
		manualButton.setBgColor( -32640);
		manualButton.setForeColorActive( -16777216);
		manualButton.setXpos(251);
		manualButton.setHeight(58);
		manualButton.setFocusColor( -65536);
		manualButton.setPressAction(false);
		manualButton.setForeColor( -1);
		manualButton.setYpos(480);
		manualButton.setBgColorActive( -460552);
		
		// オプションﾎﾞﾀﾝ 
		buyButton = new KButton();
		buyButton.setAfterDraw(true);
		buyButton.setLayer(1);
		buyButton.setText("購入(ネット接続)");
		buyButton.setBorderColor( -16777216);
		buyButton.setWidth(138);
		buyButton.setFontSize(16);
		buyButton.setBgColor( -32640);
		buyButton.setForeColorActive( -16777216);
		buyButton.setXpos(178);
		buyButton.setHeight(58);
		buyButton.setFocusColor( -65536);
		buyButton.setPressAction(false);
		buyButton.setForeColor( -1);
		buyButton.setYpos(546);
		buyButton.setBgColorActive( -460552);
		
		// カーソル部品ID制御 
		viewButton.setNextUp(buyButton);
		viewButton.setNextRight(photoButton);
		viewButton.setNextDown(createButton);
		viewButton.setNextLeft(photoButton);
		// カーソル部品ID制御 
		createButton.setNextUp(viewButton);
		createButton.setNextRight(manualButton);
		createButton.setNextDown(buyButton);
		createButton.setNextLeft(manualButton);
		// カーソル部品ID制御 
		photoButton.setNextUp(buyButton);
		photoButton.setNextRight(viewButton);
		photoButton.setNextDown(manualButton);
		photoButton.setNextLeft(viewButton);
		// カーソル部品ID制御 
		manualButton.setNextUp(photoButton);
		manualButton.setNextRight(photoButton);
		manualButton.setNextDown(buyButton);
		manualButton.setNextLeft(photoButton);
		// カーソル部品ID制御 
		
		buyButton.setNextUp(createButton);
		buyButton.setNextRight(manualButton);
		buyButton.setNextDown(viewButton);
		buyButton.setNextLeft(createButton);
				
		addComponents(
				new KComponent[] 
					  {
						titlePicture
						,viewButton
						,createButton
						,photoButton
						,manualButton
						,buyButton
					  });
	}

	// その他独自初期化処理 
	public void initialize() {
		// ソフトキー 
		this.setKeySoft1("サポート");
		this.setKeySoft2("最新");
		this.setKeySoft3("終了");
	}

	// イベント介入処理 
	public void eventsEx(Event ke, KComponent caller, Object[] e) {
		
		// Each button branch needs key 20 and one specific caller, so the order of those branches
		// does not matter; keys 21, 22 and 12 act whatever the caller is.
		if(checkKeyPressed(ke, 20) && (caller == viewButton) ) {
			AppManager.pushForm(new FormPlay());
		
			return;
		}else if(checkKeyPressed(ke, 20) && (caller == createButton)) {
			
			// 未購入で無料お試し回数を超えた場合は案内のみ
			if(UgopicData.getPaymentEnable() == false) {
				// With a used count of 6 or more this action is blocked until payment. At exactly
				// 5 it still proceeds, although drawEx already shows 0 remaining.
				if(UgopicData.getUsedCount() > 5) {
					// When unpaid, drawEx sets the default font to size 16, so this raises it to
					// 30 before the dialog is shown.
					KFont.initDefault(KFont.FACE_SYSTEM, 30);
					UgopicPayment.showDialogInfo(
							" ご案内"
						,	" 無料お試しのアプリ使用回数がゼロになりました。続けてアプリを使いたい場合は、「購入ボタン」からアプリを購入できます。");						
					return;
				}
			}
			
			// A null entry opens FormBookEdit without a camera image; the photo branch puts an id
			// string under the same key instead.
			AppManager.putSession("CameraToPictureIndex" ,null);
			AppManager.pushForm(new FormBookEdit());
			return;
		}else if(checkKeyPressed(ke, 20) && (caller == photoButton)) {
			// Applies the same trial limit as the create branch.
			if(UgopicData.getPaymentEnable() == false) {
				if(UgopicData.getUsedCount() > 5) {
					KFont.initDefault(KFont.FACE_SYSTEM, 30);
					UgopicPayment.showDialogInfo(
							" ご案内"
						,	" 無料お試しのアプリ使用回数がゼロになりました。続けてアプリを使いたい場合は、「購入ボタン」からアプリを購入できます。");						
					return;
				}
			}			

			XCameraTools.CameraImage result = XCameraTools.cameraTake_SOGFramework();
			// When the id is -1, no form is pushed and the handler ends without opening the
			// editor.
			if(result.imageStoreId != -1) {
				// imageStoreIdを各所で利用できるようセッションに入れます
				AppManager.putSession("CameraToPictureIndex" ,"" + result.imageStoreId);
				AppManager.pushForm(new FormBookEdit());
			
				return;
			}
		}else if(checkKeyPressed(ke, 20) && (caller == manualButton) ) {
			AppManager.pushForm(new FormManual());
			return;
		}else if(checkKeyPressed(ke, 20) && (caller == buyButton) ) {
			
			// Unpaid users go into the purchase flow, and paid users only get a notice.
			if(UgopicData.getPaymentEnable() == false) {

				UgopicPayment.checkPaymentAndSell();
			
				return;
			}else {
				AppManager.showDialog(
						" ご案内"
					,	" ご購入済みです。");						
				return;
				
			}
		}else if(checkKeyPressed(ke, 21)) {
			AppManager.pushForm(new FormSupport());
			return;
		}else if(checkKeyPressed(ke, 22)) {
			AppManager.doUpgrade();
			return;
		}else if(checkKeyPressed(ke, 12)) {
			// Only a dialog result of 4 leads to saving and exiting; any other result leaves the
			// menu open.
			int dialogResult = AppManager.showDialog(
					0, 12 , 4 ,
					" ウゴピク" ,
					" 終了しますか？ ",					
					null);
			

			if(dialogResult == 4) {
				// Saving runs before appExit, so the data is written while the application is
				// still running.
				UgopicData.save();
				
				AppManager.appExit();
				return;
			}
		}
	}

	// 独自描画処理 
	public void drawEx() {
		/// 独自定義開始
		boolean paymentEnable = UgopicData.getPaymentEnable();
		// The trial notice is drawn only while unpaid, and each draw sets the colour and font it
		// needs.
		if(paymentEnable == false) {
		
			KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
			KFont.initDefault(KFont.FACE_SYSTEM, 16);
			
			if(UgopicData.getUsedCount() <= 5)
			{
				// The remaining count is 5 minus the used count: a count of 2 shows 3 remaining,
				// and a count of 5 shows 0.
				KGraphics.drawString(90 , 610 ," 無料お試しのアプリ起動回数　残り" + (5-UgopicData.getUsedCount()) + " 回です。");
			}else {
				KGraphics.drawString(130 , 610 , " 無料お試しの期間は終了しました。");
			}
		}
		/// 独自定義終了 
	}
}
