package com.evvirio.elcms.wechat.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A plain stand-in for the WeChat work message server that QyWechatServiceImpl posts to
 * (wechat.qy.server.url): takes POST {path}/{organization}/{user}/{agentid} with the form field
 * "message", keeps and logs each message and answers "ok". It delivers nothing to anybody.
 *
 * <pre>java -cp stubs/target/classes com.evvirio.elcms.wechat.standin.WechatStandIn --port=8094 --path=/wechat</pre>
 */
public class WechatStandIn {

	private final HttpServer server;

	/** The messages taken, each as {organization, user, agentid, message}. */
	private final List<String[]> received = new CopyOnWriteArrayList<String[]>();

	public WechatStandIn(int port, final String path) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(path + "/", exchange -> {
			String[] to = exchange.getRequestURI().getPath().substring(path.length() + 1).split("/");
			if (!"POST".equals(exchange.getRequestMethod()) || to.length != 3) {
				answer(exchange, 404, "no such message address");
				return;
			}
			String message = null;
			for (String pair : read(exchange.getRequestBody()).split("&")) {
				if (pair.startsWith("message=")) {
					message = URLDecoder.decode(pair.substring(8), "UTF-8");
				}
			}
			if (message == null) {
				answer(exchange, 400, "no message");
				return;
			}
			received.add(new String[] { to[0], to[1], to[2], message });
			System.out.println("WeChat message to " + to[1] + " of " + to[0] + " (agent " + to[2] + "): " + message);
			answer(exchange, 200, "ok");
		});
		server.start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		return new String(body.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public List<String[]> getReceived() {
		return received;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = 8094;
		String path = "/wechat";
		for (String a : args) {
			if (a.startsWith("--port=")) {
				port = Integer.parseInt(a.substring(7));
			} else if (a.startsWith("--path=")) {
				path = a.substring(7);
			}
		}
		new WechatStandIn(port, path);
		System.out.println("WeChat work stand-in on http://127.0.0.1:" + port + path);
	}
}
