/*
 * Serves a fixed body on a local HttpServer bound to a free port (0). It sends two requests
 * through AppManager.pushHttpReq to the test app's screen form and waits on the events the form
 * records. The server is stopped in finally whether or not the test passes.
 */
package sog.fw;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.ixvano.ui.Launcher;
import com.sun.net.httpserver.HttpServer;

import sog.TestApp;

/** pushHttpReq fetches through the phone's connection, hands the body to the form, then sends event 7 (8 on failure). */
public class HttpManagerTest {

	@Test
	public void replyReachesTheFormThenEvent7AndAFailureEvent8() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", exchange -> {
			byte[] body = "<title>sog</title>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		try {
			Launcher.start("sog.TestApp");
			final TestApp.Screen form = (TestApp.Screen) AppManager.getActiveForm();
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			AppManager.pushHttpReq(base + "/api?keyword=a", 1, null, 2, form);
			// Event 7 comes after the body has been handed to the form, so form.body can be read
			// once the event is seen.
			TestApp.waitFor(() -> form.events.contains(Integer.valueOf(7)));
			assertEquals("<title>sog</title>", new String(form.body, "UTF-8"));

			// No context serves /none, so the server answers 404, which must end in event 8.
			AppManager.pushHttpReq(base + "/none", 1, null, 2, form);
			TestApp.waitFor(() -> form.events.contains(Integer.valueOf(8)));
		} finally {
			server.stop(0);
		}
	}
}
