/*
 * Checks whether the app usage fee has been paid, records the answer through UgopicData, and opens
 * the purchase page when the fee is still unpaid. checkPayment first asks Payment for an order
 * number for the one fixed item and keeps it in the static order_no. If it got one, it asks
 * Payment.check whether the item is bought, and if so it saves the paid flag. checkPaymentAndSell
 * asks the user to confirm the connection, runs checkPayment, opens the confirmation page with the
 * first order number while the fee is unpaid, and then runs checkPayment again. Failures at each
 * step are logged and shown in an error dialog instead of being thrown.
 */
package iapp.star;

import com.docomostar.ui.Dialog;

import java.io.IOException;

import jp.co.ixvano.star.payment.Payment;
import jp.co.ixvano.star.payment.PaymentException;
import jp.co.ixvano.star.payment.ResultData;

import sog.util.Logger;

/**************************************************************
 * 「ウゴピク・アプリ使用料」に関するクラス
 * <目的・機能>
 * 				
 *************************************************************/
public class UgopicPayment
{
	// 決済情報定義
	private static final long PAYMENT_ContentsID = 0L;

	/**
	 * The ID, price and name identify the single item this class sells; getOrderNo receives all
	 * three, while check receives only the content and item IDs.
	 */
	private static final int PAYMENT_AppItemID = 100;	// AppItemID
	private static final int PAYMENT_AppItemPrice = 100;	// AppItem 金額
	private static final String PAYMENT_AppItemName = " ウゴピク・アプリ使用料";	// AppItem 名

	/** 注文番号 */
	private static String order_no[] = null;
	
	/**************************************************************
	 * 決済確認
	 *************************************************************/
	public static void checkPayment()
	{
		// Cleared on every call so that an order number from an earlier call cannot reach the
		// check below or the purchase page. Once the saved flag says the fee is paid, the method
		// does nothing more.
		order_no = null;
		
		// 決済していない場合
		if(!UgopicData.getPaymentEnable())
		{
			// 注文番号を取得
			Logger.out(2,">>> Payment.getOrderNo ");
			try
			{
				ResultData  result = Payment.getOrderNo(
						PAYMENT_ContentsID,		// コンテンツＩＤ
						PAYMENT_AppItemID,		// アプリアイテムＩＤ
						PAYMENT_AppItemPrice,	// アプリアイテム金額
						PAYMENT_AppItemName,	// アプリアイテム名
						"");	// 注文指定文字列 
				
				// Codes 0 and 1 keep the returned order numbers, codes 2 and 3 show an error
				// dialog, and any other code leaves order_no null, which skips the check below.
				switch (result.code)
				{
					case 0:
					case 1:
						order_no = result.order_no;	// 注文番号
						break;
					case 2:
						// エラーダイアログ表示
						showDialogError(" プログラムに問題が発生しました。( パラメータ)");
						break;
					case 3:
						// エラーダイアログ表示
						showDialogError(" プログラムに問題が発生しました。( パラメータ数：i モードID 利用設定確認)");
						break;
					default:
						break;
				}
				Logger.out(2,"result.code :" + result.code);		// 結果コード
				Logger.out(2,"result.order_no : " + result.order_no);	// 注文番号
				
				if(result.code == 0)
				{
					if (result.order_no.length > 0)
					{
						Logger.out(2,"oder_no[0] :" + order_no[0]);
					}
				}
			}
			catch (IOException e1)
			{
				Logger.out(2,"Payment.getOrderNo : " + e1.getMessage() );
				// エラーダイアログ表示
				showDialogError(" サーバー接続に失敗しました。");
			}
			catch (SecurityException e1)
			{
				Logger.out(2,"Payment.getOrderNo : " + e1.getMessage() );
				// エラーダイアログ表示
				showDialogError(" プログラムに問題が発生しました。(ADF)");
			}
			catch (PaymentException e1)
			{
				Logger.out(2,"Payment.getOrderNo : " + e1.getMessage() );
				// エラーダイアログ表示
				showDialogError(" サーバーエラーが発生しました。");
			}
			catch (Exception e1)
			{
				Logger.out(2,"Payment.getOrderNo : " + e1.getMessage() );
				// エラーダイアログ表示
				showDialogError(" 予期せぬエラーが発生しました。");
			}

			Logger.out(2,">>> Payment.check");
			// Reached only when getOrderNo returned code 0 or 1; an exception or any other code
			// leaves order_no null.
			if(order_no != null)
			{
				// 決済されているか再度確認
				try 
				{
					ResultData  result = Payment.check(
										PAYMENT_ContentsID,		// コンテンツＩＤ
										PAYMENT_AppItemID		// アプリアイテムＩＤ
					);
					Logger.out(2,"result.code :" + result.code);
					Logger.out(2,"result.order_no : " + result.order_no);
					
					// The item counts as paid only on code 0 with at least one order number. The
					// flag is then saved, so later calls skip both requests.
					if(result.code == 0)
					{
						if (result.order_no.length > 0)
						{
							// 決済完了を記録
							UgopicData.setPaymentEnable(true);
							UgopicData.save();
							for (int i = 0; i < result.order_no.length; i++)
							{
								Logger.out(2,"result.order_no : [" + i + "]" + result.order_no[i]);
							}
						}
					}
				} 
				catch (IOException e1)
				{
					Logger.out(2,"Payment.check : " + e1.getMessage() );
					// エラーダイアログ表示
					showDialogError(" サーバー接続に失敗しました。");
				}
				catch (SecurityException e1)
				{
					Logger.out(2,"Payment.check : " + e1.getMessage() );
					// エラーダイアログ表示
					showDialogError(" プログラムに問題が発生しました。(ADF)");
				}
				catch (PaymentException e1)
				{
					Logger.out(2,"Payment.check : " + e1.getMessage() );
					// エラーダイアログ表示
					showDialogError(" サーバーエラーが発生しました。");
				}
				catch (Exception e1)
				{
					Logger.out(2,"Payment.check : " + e1.getMessage() );
					// エラーダイアログ表示
					showDialogError(" 予期せぬエラーが発生しました。");
				}
			}
		}
	}
	
	/**************************************************************
	 * 接続確認後、未決済なら購入ページを開く
	 *************************************************************/
	public static void checkPaymentAndSell()
	{
		// ドコモマーケットへの接続確認
		String mes1 = " ネット接続確認";
		String mes2 = " ドコモマーケット(i アプリ) に接続してもよろしいですか？ ";

		// Declining returns before any network request is made.
		if(!showDialogYesNo(mes1,mes2))
		{
			return;
		}

		// Refreshes order_no and the paid flag, which the branch below reads.
		checkPayment();
			
		if(!UgopicData.getPaymentEnable())
		{
			// 購入ページを開く
			if(order_no != null)
			{
				try
				{
					// Opens the purchase confirmation for the first order number that checkPayment
					// obtained.
					Payment.openConfirmation(order_no[0]);
					showDialogError(" 課金処理の実行をキャンセルしました。");
				}
				catch (SecurityException e1)
				{
					Logger.out(2,"Payment.openConfirmation : " + e1.getMessage() );
					// エラーダイアログ表示
					showDialogError(" 購入ページが開けませんでした。");
				}
				catch (Exception e1)
				{
					Logger.out(2,"Payment.openConfirmation : " + e1.getMessage() );
					// エラーダイアログ表示
					showDialogError(" 購入ページが開けませんでした。");
				}
			}
			else
			{
				// エラーダイアログ表示
				showDialogError(" 購入ページが開けませんでした。");
			}
		}
		else
		{
			// エラーダイアログ表示
			showDialogError(" 購入ページが開けませんでした。");
		}

		// Checks again after the purchase page so that a payment just made is recorded in
		// UgopicData.
		checkPayment();
	}

	/**************************************************************
	 * 情報ダイアログ表示
	 * @param title
	 * @param text
	 *************************************************************/
	public static void showDialogInfo(String title, String text)
	{
		Dialog d = new Dialog(0, title);
		d.setText(text);
		d.show();
	}

	/**************************************************************
	 * エラーダイアログ表示
	 * @param text
	 *************************************************************/
	public static void showDialogError(String text)
	{
		Dialog d = new Dialog(2, " エラー");
		d.setText(text);
		d.show();
	}

	/**************************************************************
	 * はい/いいえダイアログ表示
	 * @param title
	 * @param text
	 * @return true:はい
	 *************************************************************/
	public static boolean showDialogYesNo(String title, String text)
	{
		Dialog d = new Dialog(3, title);
		d.setText(text);
		int rtn = d.show();
		// Returns true only when show() returns 4, the value this method treats as the yes answer.
		return rtn == 4;
	}
	
}
