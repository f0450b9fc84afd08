/*
 * request appends {url, method, data, listener} to a static queue and wakes the worker. run takes
 * the oldest entry, and fetch opens the connection, sends the POST body if any, requires status
 * 200, then reads the body and headers. fetch hands them to listener.finishedHttp under
 * AppManager.lock, so the listener sees the data before run queues event 7. Any exception queues
 * event 8 instead, and abort then closes the connection either way.
 */
package sog.fw;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;

import com.ixvano.io.HttpConnection;

import sog.component.KForm;
import sog.util.Logger;

/**
 * 通信管理．AppManager.pushHttpReq で積まれた要求を一つずつ端末の接続で取得し、
 * 成功すれば listener.finishedHttp を呼んでイベント 7、失敗すればイベント 8 を listener に送る。
 */
public class HttpManager implements Runnable {
	/** 要求 { url, method, data, listener } の待ち行列 */
	private static Vector queue = new Vector();
	/** 処理中の接続 */
	private HttpConnection conn = null;

	static void request(String url, int method, Object data, KForm listener) {
		synchronized (queue) {
			queue.addElement(new Object[] { url, Integer.valueOf(method), data, listener });
			queue.notifyAll();
		}
	}

	public void run() {
		while (true) {
			Object[] req;
			synchronized (queue) {
				// The loop guards against wakeups with the queue still empty; interruption while
				// idle ends the thread.
				while (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				req = (Object[]) queue.elementAt(0);
				queue.removeElementAt(0);
			}
			String url = (String) req[0];
			KForm listener = (KForm) req[3];
			try {
				fetch(url, ((Integer) req[1]).intValue(), req[2], listener);
				AppManager.pushEvent(new Event(7, 0, 0, listener));
			} catch (Exception e) {
				Logger.out(Logger.ERROR, "HttpManager " + url + " " + e);
				AppManager.pushEvent(new Event(8, 0, 0, listener));
			} finally {
				// conn is this instance's only per-request state, so each instance handles one
				// request at a time and releases it here.
				abort();
			}
		}
	}

	/** method 2 は data (byte[] か String) を POST する．それ以外は GET */
	private void fetch(String url, int method, Object data, KForm listener) throws Exception {
		HttpConnection c = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
		conn = c;
		// Only method 2 is POST; any other value, including 0, is GET.
		c.setRequestMethod(method == 2 ? HttpConnection.POST : HttpConnection.GET);
		if (method == 2 && data != null) {
			OutputStream out = c.openOutputStream();
			// A byte[] is sent as is; any other object is sent as the UTF-8 bytes of its toString.
			out.write(data instanceof byte[] ? (byte[]) data : data.toString().getBytes("UTF-8"));
			out.close();
		}
		int code = c.getResponseCode();
		if (code != 200) {
			throw new Exception("HTTP " + code);
		}
		DataInputStream in = c.openDataInputStream();
		byte[] body = in.readAllBytes();
		in.close();
		Hashtable header = new Hashtable();
		// The loop stops at the first index with no header value, and entries with a null key are
		// skipped.
		for (int i = 0; c.getHeaderField(i) != null; i++) {
			if (c.getHeaderFieldKey(i) != null) {
				header.put(c.getHeaderFieldKey(i), c.getHeaderField(i));
			}
		}
		synchronized (AppManager.lock) {
			listener.finishedHttp(url, new DataInputStream(new ByteArrayInputStream(body)), body, header);
		}
	}

	/** 処理中の通信を切る（その要求にはイベント 8 が届く） */
	public void abort() {
		// conn is cleared before closing, so a second abort finds nothing; close errors are
		// ignored.
		HttpConnection c = conn;
		conn = null;
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
