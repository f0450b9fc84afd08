/* Stand-in for the search server the Wikipedia reader asks (http://wikipedia.simpleapi.net/api?keyword=...). */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers GET /api?keyword=K, asked directly or as an HTTP proxy (the absolute URL), with the
 * results of the articles that ship with it (standin/articles.xml) whose title or body holds K:
 * &lt;results&gt;&lt;result&gt; with &lt;url&gt;, &lt;title&gt; and &lt;body&gt; (escaped markup,
 * &amp;lt;br/&amp;gt; a line break), in UTF-8.
 */
public class SearchServer {

    /** Starts it on 127.0.0.1 at port (0: a free one, see getAddress()). */
    public static HttpServer start(int port) throws IOException {
        final String articles = new String(SearchServer.class.getResourceAsStream("articles.xml").readAllBytes(), "UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String keyword = "";
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : (query == null ? "" : query).split("&")) {
                    if (pair.startsWith("keyword=")) {
                        keyword = URLDecoder.decode(pair.substring(8), "UTF-8");
                    }
                }
                byte[] body = search(articles, keyword.toLowerCase()).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    static String search(String articles, String keyword) {
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<results>\n");
        for (int i = articles.indexOf("<result>"); i >= 0; i = articles.indexOf("<result>", i + 1)) {
            String result = articles.substring(i, articles.indexOf("</result>", i) + 9);
            String text = result.substring(result.indexOf("<title>"), result.indexOf("</body>"));
            if (text.toLowerCase().contains(keyword)) {
                sb.append(result).append('\n');
            }
        }
        return sb.append("</results>\n").toString();
    }

    /** java standin.SearchServer [port]  (default 8089) */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("search server: http://127.0.0.1:" + port + "/api?keyword=...");
    }
}
