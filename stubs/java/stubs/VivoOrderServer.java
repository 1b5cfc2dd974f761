/*
 * Stand-in for vivo's order server, which is not to be had: on loopback, it takes a POSTed order
 * form, checks the game's MD5 signature with the store's sign key, and answers with a vivo order
 * number and signature, signed with the same key ({"respCode":"200",…}; "400" for a bad order).
 * Its address is orderServerUrl in Vivo.properties; the tests and the start command start it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telrodor.sdk.utils.vivo.VivoSignUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class VivoOrderServer {
	public static final int PORT = 18361;
	private static HttpServer server;

	private VivoOrderServer() {
	}

	public static synchronized void start(final String signKey) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/order", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> order = new HashMap<String, String>();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try (InputStream in = exchange.getRequestBody()) {
					byte[] buffer = new byte[1024];
					for (int n; (n = in.read(buffer)) > 0;) {
						body.write(buffer, 0, n);
					}
				}
				for (String pair : body.toString("UTF-8").split("&")) {
					String[] kv = pair.split("=", 2);
					order.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
				String signature = order.remove("signature");
				order.remove("signMethod");
				Map<String, String> reply = new HashMap<String, String>();
				if (signature != null && signature.equals(VivoSignUtils.getVivoSign(order, signKey))) {
					reply.put("respCode", "200");
					reply.put("respMsg", "交易完成");
					reply.put("vivoOrder", UUID.randomUUID().toString().replace("-", ""));
					reply.put("vivoSignature", VivoSignUtils.getVivoSign(order, signKey + reply.get("vivoOrder")));
					reply.put("orderAmount", order.get("orderAmount"));
				} else {
					reply.put("respCode", "400");
					reply.put("respMsg", "签名错误");
				}
				reply.put("signMethod", "MD5");
				reply.put("signature", VivoSignUtils.getVivoSign(reply, signKey));
				byte[] bytes = new JSONObject(reply).toString().getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, bytes.length);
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
