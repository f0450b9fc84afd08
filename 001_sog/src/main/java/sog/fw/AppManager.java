/*
 * Keeps the framework's shared state in statics: a stack of forms whose top is the active one, a
 * FIFO event queue read through nextEvent, one-shot timers that become event 9 for a component, a
 * session table, and modal dialogs. dispatch routes each event according to its target. Event
 * handling, form changes and timer bookkeeping all take the single lock. Its notifyAll both wakes
 * threads waiting in nextEvent and lets showDialog check whether its dialog has closed.
 */
package sog.fw;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import com.ixvano.ui.Canvas;
import com.ixvano.ui.Display;
import com.ixvano.ui.IApplication;

import sog.component.KComponent;
import sog.component.KDialog;
import sog.component.KForm;

/**
 * アプリケーション管理．画面スタック、イベントキュー、タイマー、セッション、ダイアログを持つ。
 * イベントの処理と描画はすべて lock を持って行う。
 */
public class AppManager {
	/** イベント処理と描画の排他 */
	static final Object lock = new Object();

	/**
	 * The top of the stack is the last element.
	 */
	private static Vector forms = new Vector();
	private static Vector queue = new Vector();
	/** 待っているタイマーとその宛先 */
	private static Hashtable timers = new Hashtable();
	private static Hashtable session = new Hashtable();
	/**
	 * A daemon timer thread, so it does not keep the VM alive on its own.
	 */
	private static Timer timer = new Timer(true);

	/** アプリケーションの開始時に画面、イベント、タイマー、セッションを空にする */
	static void reset() {
		synchronized (lock) {
			forms.removeAllElements();
			queue.removeAllElements();
			// Cancels the tasks so none of them runs after the reset.
			for (Enumeration e = timers.keys(); e.hasMoreElements();) {
				((TimerTask) e.nextElement()).cancel();
			}
			timers.clear();
			session.clear();
		}
	}

	public static void pushEvent(Event e) {
		synchronized (lock) {
			queue.addElement(e);
			// Wakes event threads blocked in nextEvent.
			lock.notifyAll();
		}
	}

	/** 次のイベントを待って取り出す（lock を持って呼ぶ） */
	static Event nextEvent() throws InterruptedException {
		// Uses a loop rather than a single wait, because notifyAll also comes from delForm and
		// another thread may take the event first.
		while (queue.isEmpty()) {
			lock.wait();
		}
		Event e = (Event) queue.elementAt(0);
		queue.removeElementAt(0);
		return e;
	}

	/**
	 * イベントを届ける．宛先のないものはアクティブなフォームへ、フォーム宛てはそのフォームへ、
	 * 部品宛てのタイマーはその部品へ、部品からのその他のイベントはその部品のフォームの eventsEx へ。
	 */
	static void dispatch(Event e) {
		KComponent target = e.target;
		if (target == null) {
			KForm form = getActiveForm();
			if (form != null) {
				form.events(e, e.data);
			}
		} else if (target instanceof KForm) {
			// An event for a form that has already been removed is dropped.
			if (forms.contains(target)) {
				target.events(e, e.data);
			}
		} else if (e.evt == 9) {
			// Event 9 is the timer event from pushTimer and goes to the component itself.
			target.events(e, e.data);
		} else {
			KComponent c = target;
			// Climbs the parents to the owning form. The event is dropped when there is no form or
			// the form is no longer on the stack.
			while (c != null && !(c instanceof KForm)) {
				c = c.getParent();
			}
			if (c != null && forms.contains(c)) {
				((KForm) c).eventsEx(e, target, e.data);
			}
		}
	}

	/** 画面スタックのフォーム（下から順） */
	static Vector forms() {
		return forms;
	}

	public static void pushForm(KForm form) {
		pushForm(form, false, 0, null);
	}

	public static void pushForm(KForm form, boolean b) {
		pushForm(form, b, 0, null);
	}

	/**
	 * 画面スタックにフォームを積む．initializeComponents、initialize の後でアクティブになり
	 * イベント 1 を受ける。transition があれば今の画面からの遷移を呼び出したスレッドで行う。
	 */
	public static void pushForm(KForm form, boolean b, int i, TransitionInterface transition) {
		synchronized (lock) {
			KForm from = getActiveForm();
			// Added before initializeComponents, so the new form is already the active form during
			// its own setup.
			forms.addElement(form);
			form.initializeComponents();
			form.initialize();
			// Focus is chosen before activated queues event 1, so that event reaches the first
			// focusable component.
			form.prepareFocus();
			activated(form);
			// The transition runs on the caller's thread while the lock is held, so no event is
			// handled until it finishes.
			if (transition != null) {
				transition.execute(from, form);
			}
		}
		DrawManager.refresh();
	}

	/** フォームを閉じる．下のフォームがアクティブになりイベント 1 を受ける */
	public static void delForm(KForm form) {
		synchronized (lock) {
			// Checked before removal, because only removing the top form activates the one below
			// it.
			boolean top = getActiveForm() == form;
			forms.removeElement(form);
			form.destroy();
			if (top && getActiveForm() != null) {
				activated(getActiveForm());
			}
			// Wakes showDialog, which waits on the lock until its dialog is removed.
			lock.notifyAll();
		}
		DrawManager.refresh();
	}

	private static void activated(KForm form) {
		showSoftKeys(form.getSoftKeys());
		// Event 1 targets the form, and KForm.events passes it on to the focused component.
		pushEvent(new Event(1, 0, 0, form));
	}

	public static KForm getActiveForm() {
		synchronized (lock) {
			return forms.isEmpty() ? null : (KForm) forms.lastElement();
		}
	}

	/** ms 後に一度だけ c にイベント 9 を送る */
	public static void pushTimer(long ms, final KComponent c) {
		synchronized (lock) {
			TimerTask task = new TimerTask() {
				public void run() {
					synchronized (lock) {
						// Removing the task under the lock settles the race with delTimer. If
						// delTimer removed it first, remove returns null and no event is sent.
						if (timers.remove(this) != null) {
							pushEvent(new Event(9, 0, 0, c));
						}
					}
				}
			};
			timers.put(task, c);
			// Negative delays are raised to 0, because Timer.schedule rejects a negative delay.
			timer.schedule(task, Math.max(0, ms));
		}
	}

	/** cs の部品のタイマーを取り消す（キューにあるイベント 9 も） */
	public static void delTimer(KComponent[] cs) {
		synchronized (lock) {
			// The keys are copied to an array so entries can be removed during the loop.
			Object[] tasks = timers.keySet().toArray();
			for (int i = 0; i < tasks.length; i++) {
				TimerTask task = (TimerTask) tasks[i];
				if (contains(cs, timers.get(task))) {
					task.cancel();
					timers.remove(task);
				}
			}
			// Walks backwards so that removing an element does not shift the ones still to be
			// checked.
			for (int i = queue.size() - 1; i >= 0; i--) {
				Event e = (Event) queue.elementAt(i);
				if (e.evt == 9 && contains(cs, e.target)) {
					queue.removeElementAt(i);
				}
			}
		}
	}

	private static boolean contains(Object[] array, Object o) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == o) {
				return true;
			}
		}
		return false;
	}

	/** url を HttpManager で取得する．結果は listener.finishedHttp とイベント 7（失敗はイベント 8）で届く。x は使わない */
	public static void pushHttpReq(String url, int method, Object data, int x, KForm listener) {
		HttpManager.request(url, method, data, listener);
	}

	/** ダイアログを表示し、押されたボタンを返す（4 はい, 8 いいえ, 1 OK, 2 キャンセル） */
	public static int showDialog(int type, int buttons, int defaultButton, String title, String text, Object image) {
		return showDialog(new KDialog(type, buttons, defaultButton, title, text, image));
	}

	/** OK だけのダイアログ */
	public static int showDialog(String title, String text) {
		// Type 0, with the OK button only and OK selected.
		return showDialog(0, 1, 1, title, text, null);
	}

	/** ダイアログを積み、閉じられるまで待つ（その間はもう一つのイベントスレッドがキーを処理する） */
	public static int showDialog(KDialog dialog) {
		synchronized (lock) {
			// pushForm re-enters the lock that this thread already holds.
			pushForm(dialog);
			while (!dialog.isClosed()) {
				try {
					// wait gives up the lock until a notifyAll arrives, for example from delForm
					// when the dialog closes.
					lock.wait();
				} catch (InterruptedException e) {
					// On interrupt the loop stops, and the result may still be -1.
					break;
				}
			}
			return dialog.getResult();
		}
	}

	/** 画面間の受け渡し．null を入れると消える */
	public static void putSession(String key, Object value) {
		// Hashtable rejects null values, so null is used to mean remove.
		if (value == null) {
			session.remove(key);
		} else {
			session.put(key, value);
		}
	}

	public static Object getSession(String key) {
		return session.get(key);
	}

	/** ソフトキーの表示を変える．key は 21, 22, 12, 13（ソフトキー 1..4） */
	public static void setSoftKey(int key, String label) {
		KForm form = getActiveForm();
		if (form == null) {
			return;
		}
		// Any other key code is ignored.
		switch (key) {
		case 21: form.setKeySoft1(label); break;
		case 22: form.setKeySoft2(label); break;
		case 12: form.setKeySoft3(label); break;
		case 13: form.setKeySoft4(label); break;
		}
	}

	/** ソフトキー 1..4 の表示を端末に出す */
	public static void showSoftKeys(String[] labels) {
		Canvas canvas = Display.getCurrent();
		// Without a canvas, no labels are set.
		for (int i = 0; i < labels.length && canvas != null; i++) {
			canvas.setSoftLabel(i, labels[i]);
		}
	}

	/** 端末にこのアプリのバージョンアップを頼む */
	public static void doUpgrade() {
		IApplication.getCurrentApp().launch(2, null);
	}

	/** アプリケーションを終了する */
	public static void appExit() {
		// Clears forms, events, timers and session before the app terminates.
		reset();
		IApplication.getCurrentApp().terminate();
	}
}
