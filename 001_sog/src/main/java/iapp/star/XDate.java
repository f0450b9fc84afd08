package iapp.star;

import java.util.Calendar;
import java.util.Date;

import jp.co.ixvano.star.util.DateUtils;

/**************************************************************
 * 日付関連クラス
 * <目的・機能>
 *************************************************************/
public class XDate
{
	/**************************************************************
	 * 現在日時取得
	 * @return
	 *************************************************************/
	public static Date getNowDate()
	{
	    // 現在の日付を取得
	    Calendar cal = Calendar.getInstance();
	    // 現在の時刻で日付オブジェクト作成
	    cal.setTime(new Date());
	    // 現在日付を返す
	    return cal.getTime();
	}
	
	/**************************************************************
	 * 現在の日時取得(文字列)
	 * @return
	 *************************************************************/
	public static String getNowDateAndTimeString()
	{
	    // 文字列へ変換
	    return DateUtils.format("yyyy/MM/dd HH:mm:ss",getNowDate());
	}

	/**************************************************************
	 * 現在の日付取得(文字列)
	 * @return
	 *************************************************************/
	public static String getNowDateString()
	{
	    // 文字列へ変換
	    return DateUtils.format("yyyy/MM/dd",getNowDate());
	}

	/**************************************************************
	 * 現在の時刻取得(文字列)
	 * @return
	 *************************************************************/
	public static String getNowTimeString()
	{
	    // 文字列へ変換
	    return DateUtils.format("HH:mm:ss",getNowDate());
	}
	
	/**************************************************************
	 * Date型から日時取得(文字列)
	 * @return
	 *************************************************************/
	public static String getDateAndTimeString(Date date)
	{
	    // 文字列へ変換
	    return DateUtils.format("yyyy/MM/dd HH:mm:ss",date);
	}

	/**************************************************************
	 * Date型から日付取得(文字列)
	 * @return
	 *************************************************************/
	public static String getDateString(Date date)
	{
	    // 文字列へ変換
	    return DateUtils.format("yyyy/MM/dd",date);
	}

	/**************************************************************
	 * Date型から時刻取得(文字列)
	 * @return
	 *************************************************************/
	public static String getTimeString(Date date)
	{
	    // 文字列へ変換
	    return DateUtils.format("HH:mm:ss",date);
	}
}
