/*
 * Starts the framework on top of MApplication and hands control to the subclass. start() creates
 * the canvas, registers it with KGraphics, initializes graphics and the default font, and creates
 * the HTTP manager. It then builds two event threads and one HTTP thread, but starts them only
 * after the subclass's execApp() returns. System events are forwarded into the shared event queue
 * with type offset by 5000.
 */
package sog.fw;

import com.ixvano.ui.MApplication;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.util.Logger;

/**
 * MapplicationクラスをラップするBaseクラス
 */
abstract public class MBaseMain extends MApplication {
	//
	// 定数
	//
	/** イベント処理スレッドの数（起動するイベント処理スレッドの数） */
	private static final int MAX_EVENT_THREADS = 2;
	/** 描画処理をチェックする間隔（ミリ秒） */
	private static final int CHK_INTERVAL_DRAW = 200;

	//
	// フィールド
	//
	/** MApplicationに指定する Canvas */
	private BaseCanvas cvs = null;
	/** 描画管理クラス */
	private DrawManager dmgr = null;
	/** 通信管理クラス */
	private HttpManager hmgr = null;

	/** イベントをポーリング処理するスレッド */
	private Thread thEvents[] = null;
	/** Draw をポーリング処理するスレッド */
	private Thread thDraw = null;
	/** 通信を処理するスレッド */
	private Thread thHttp = null;

	/**
	 * このアプリケーションのエントリポイント
	 */
	public void start() {
		Logger.out(Logger.INFO, getClass().getName() + ", start()");

		Logger.out(Logger.INFO, "MBaseMain# new BaseCanvas()");
		this.cvs = new BaseCanvas();

		Logger.out(Logger.INFO, "MBaseMain# KGrahics.setCanvas()");
		KGraphics.setCanvas(cvs);

		// 必要な処理を行う
		Logger.out(Logger.INFO, "MBaseMain# KGrahics.init()");
		KGraphics.init();
		Logger.out(Logger.INFO, "MBaseMain# KFont.initDefault()");
		KFont.initDefault();

		Logger.out(Logger.INFO, "MBaseMain# new HttpManager()");
		this.hmgr = new HttpManager();

		// 初期化処理を行う
		this.thEvents = new Thread[MAX_EVENT_THREADS];
		for (int i = 0; i < this.thEvents.length; i++) {
			// Each thread gets its own EventManager instance; with MAX_EVENT_THREADS at 2, two
			// threads are created.
			this.thEvents[i] = new Thread(new EventManager());
		}
		// The interval is static on DrawManager, so 200 ms is set before execApp() runs.
		DrawManager.setDrawInterval(CHK_INTERVAL_DRAW);
		this.thHttp = new Thread(hmgr);

		// 初期化処理
		execApp();

		// These threads start only after execApp() returns, so subclass setup finishes before any
		// event or HTTP processing begins.
		for (int i = 0; i < this.thEvents.length; i++) {
			this.thEvents[i].start();
		}
		Logger.out(Logger.INFO, "HttpThread  start : " + this.thHttp);
		this.thHttp.start();
	}

	/**
	 * 初期化処理．start()からコールされる。
	 */
	abstract public void execApp();

	/**
	 * このアプリケーションのMBaseMainクラスを取得する．
	 * @return
	 * 	このアプリケーションのMApplicationを継承したオブジェクト
	 */
	protected static MBaseMain getApplication() {
		// The cast throws ClassCastException unless the running application extends MBaseMain.
		return (MBaseMain) MApplication.getCurrentApp();
	}

	/**
	 * 処理中の通信をキャンセルする．
	 */
	protected void cancelHttpRequest() {
		// hmgr is assigned only in start(), so calling this earlier throws NullPointerException.
		hmgr.abort();
	}

	/**
	 * システムイベントを処理する．
	 * 	イベント処理スレッドにイベントを発生させるだけ．
	 * @see com.ixvano.ui.MApplication#processSystemEvent(int, int)
	 */
	public void processSystemEvent(int type, int arg) {
		// システムイベントの種別は 5000 からのオフセットで通知する
		AppManager.pushEvent(new Event(5000 + type, arg, 0));
	}

}
