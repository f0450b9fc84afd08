/*
 * Repeatedly dispatches the next queued event while holding AppManager.lock, then asks for a
 * redraw outside the lock; interruption ends the thread and other failures are logged.
 */
package sog.fw;

import sog.util.Logger;

/**
 * イベント処理スレッド．キューのイベントを一つずつ lock を持って届け、その後に再描画を依頼する。
 * ダイアログで一つのスレッドが待つ間は、もう一つのスレッドが処理を続ける。
 */
public class EventManager implements Runnable {

	public void run() {
		while (true) {
			synchronized (AppManager.lock) {
				try {
					AppManager.dispatch(AppManager.nextEvent());
				} catch (InterruptedException e) {
					return;
				} catch (Throwable t) {
					Logger.out(Logger.ERROR, "EventManager " + t);
					t.printStackTrace();
				}
			}
			DrawManager.refresh();
		}
	}
}
