package iapp.dojastar;

/**
 * Timerクラス
 * ストップウォッチのタイマー本体のクラス
 * 内部では時間をミリ秒単位で扱い、文字列にして使用する
 */
public class StopwatchTimer
{
	private static boolean timerAct;	//タイマー稼働中かどうか
	private static long startTime;		//タイマー開始時刻
	private static long stopTime;		//タイマー停止時刻

	private static int lapListNowIndex;
	private static String[] lapList = { "1:" ,  "2:" ,  "3:" ,  "4:" ,  "5:" };

	/**
	 * Calls start and then stop so that startTime and stopTime hold nearly the same moment and the
	 * elapsed time reads close to zero.
	 */
	StopwatchTimer()
	{
		//スタートとストップのタイマーを同じ値にしておく
		start();
		stop();
	}


	/**
	 * タイマースタート
	 */
	public static void start()
	{
		startTime = System.currentTimeMillis();
		timerAct = true;
		// Starting also empties the lap list, so clearTime wipes the laps too.
		clearLapList();
	}

	/**
	 * タイマーストップ
	 */
	public static void stop()
	{
		stopTime = System.currentTimeMillis();
		timerAct = false;		//フラグを倒す
	}

	//タイマー再開
	public static void restart()
	{
		//スタート時間を停止していた時間分ずらしてやる
		startTime += System.currentTimeMillis()-stopTime;
		timerAct = true;		//フラグを起こす
	}

	//稼働状況に合わせて動作切替
	public static void turnSwitch()
	{
		if(!timerAct){
			restart();
		}else{
			stop();
		}
	}

	//時間をクリア
	public static void clearTime()
	{
		start();
		stop();
	}

	public static void setLap()
	{
		// Laps are recorded only while the timer runs, at most five; any further calls do nothing
		// until clearLapList runs.
		if(timerAct && lapListNowIndex<5) {
			lapList[lapListNowIndex] = (lapListNowIndex+1) + ":" + getNowTimeString();
			lapListNowIndex++;
		}
	}

	public static void clearLapList()
	{
		// A fresh array is assigned, so the labels "1:" to "5:" come back and no earlier lap text
		// is left.
		String[] lapListInit = { "1:" ,  "2:" ,  "3:" ,  "4:" ,  "5:" };
		lapList = lapListInit;
		lapListNowIndex = 0;
	}

	public static String getLapListString(int index)
	{
		return lapList[index];
	}

	/**
	 * 経過時間をミリ秒単位で取得する。
	 * @return 開始時刻からの経過時間
	 */
	public static long getNowTimeMillis()
	{
		//タイマーの状態で分岐
		if(timerAct){
			return (System.currentTimeMillis()-startTime);
		}else{
			return (stopTime-startTime);
		}
	}

	/**
	 * 経過時間を秒単位で取得する。
	 * @return 経過時間(秒単位で切捨て)
	 */
	public static long getNowTimeSec()
	{
		return getNowTimeMillis()/1000;
	}

	/**
	 * 経過時間を分単位で取得する。
	 * @return 経過時間(分単位で切捨て)
	 */
	public static long getNowTimeMinutis()
	{
		return getNowTimeSec()/60;
	}

    public static String getNowTimeString() 
    {
		// Minutes wrap at 60, so an elapsed time of one hour or more shows only the minutes past
		// the hour.
		int m   = (int)getNowTimeMinutis() % 60;
		int s   = (int)getNowTimeSec()     % 60;
		// Hundredths of a second; an elapsed time of 83456 ms gives m=1, s=23, mst=45, which
		// prints "1m 23.45s".
		int mst = (int)getNowTimeMillis()/10 %  100;
		String nowTime =  m  +"m ";
		// A space pads a single digit so the columns keep the same width.
		if(s<10)nowTime+=" ";
		nowTime += s+".";
		if(mst<10)nowTime+=" ";
		nowTime += mst+"s";
		return nowTime;
	}
}
