/*
 * Sets up the framework and then calls execApp. State is reset; the canvas, graphics and default
 * font are prepared; and the two event threads and the HTTP thread are created but started only
 * after execApp returns.
 */
package sog.fw;

import com.ixvano.ui.IApplication;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.util.Logger;

/**
 * IApplication をラップする Base クラス（MBaseMain の IApplication 版）
 */
abstract public class BaseMain extends IApplication {
	/** イベント処理スレッドの数 */
	private static final int MAX_EVENT_THREADS = 2;
	/** 描画処理をチェックする間隔（ミリ秒） */
	private static final int CHK_INTERVAL_DRAW = 200;

	/**
	 * このアプリケーションのエントリポイント
	 */
	public void start() {
		Logger.out(Logger.INFO, getClass().getName() + ", start()");
		AppManager.reset();
		KGraphics.setCanvas(new BaseCanvas());
		KGraphics.init();
		KFont.initDefault();

		Thread[] thEvents = new Thread[MAX_EVENT_THREADS];
		for (int i = 0; i < thEvents.length; i++) {
			thEvents[i] = new Thread(new EventManager());
		}
		DrawManager.setDrawInterval(CHK_INTERVAL_DRAW);
		Thread thHttp = new Thread(new HttpManager());

		// 初期化処理
		execApp();

		// イベント処理と通信は execApp() の後に始める
		for (int i = 0; i < thEvents.length; i++) {
			// Events queued during execApp, such as event 1 from the first pushForm, wait in the
			// queue until these threads start.
			thEvents[i].start();
		}
		thHttp.start();
	}

	/**
	 * 初期化処理．start()からコールされる。
	 */
	abstract public void execApp();
}
