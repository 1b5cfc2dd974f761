/*
 * Stand-in for the game's app server, which is not rebuilt: on loopback, it answers GET
 * /user?token=…&app_key=… with the 360 user behind the access token, {"id":…,"name":…}. Its
 * address is server_url_get_user in Qihoo.properties; the tests and the start command start it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class QihooAppServer {
	public static final int PORT = 18360;
	private static HttpServer server;

	private QihooAppServer() {
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/user", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = new HashMap<String, String>();
				String raw = exchange.getRequestURI().getRawQuery();
				for (String pair : raw == null ? new String[0] : raw.split("&")) {
					String[] kv = pair.split("=", 2);
					query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
				String token = query.get("token");
				int status = token == null || token.isEmpty() || query.get("app_key") == null ? 400 : 200;
				String body = status == 200
						? "{\"id\":\"" + Long.toString(token.hashCode() & 0xffffffffL) + "\",\"name\":\"360用户" + token.substring(0, 4) + "\"}"
						: "{\"error\":\"token and app_key are required\"}";
				byte[] bytes = body.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(status, bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}
}
