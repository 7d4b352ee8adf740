package com.evvirio.elcms.netatmo.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

/**
 * A plain stand-in for the Netatmo service: answers GET {path}/api/getstationsdata on this machine
 * with the stations data it holds (one station whose main module and outdoor module report
 * readings, unless set otherwise).
 *
 * <pre>java -cp stubs/target/classes com.evvirio.elcms.netatmo.standin.NetatmoStandIn --port=8095 --path=/netatmo</pre>
 */
public class NetatmoStandIn {

	private final HttpServer server;

	private volatile String stationsData;

	public NetatmoStandIn(int port, String path) throws IOException {
		stationsData = defaultStationsData(System.currentTimeMillis() / 1000L);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// Every request on this path gets the held answer; method, access token and device_id go
		// unchecked, whereas Netatmo's service requires a token.
		server.createContext(path + "/api/getstationsdata", exchange -> {
			byte[] body = stationsData.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The port it listens on (useful when started on port 0). */
	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Replaces the getstationsdata answer. */
	public void setStationsData(String json) {
		stationsData = json;
	}

	public void stop() {
		server.stop(0);
	}

	/** A station answer in the shape of Netatmo's getstationsdata, taken at the given time (seconds). */
	public static String defaultStationsData(long timeUtc) {
		return "{\"status\":\"ok\",\"body\":{\"devices\":[{\"_id\":\"70:ee:50:00:00:01\",\"station_name\":\"elcms\","
				+ "\"dashboard_data\":{\"time_utc\":" + timeUtc + ",\"Temperature\":22.5,\"Humidity\":45,\"CO2\":610,"
				+ "\"Pressure\":1013.2,\"Noise\":38},"
				+ "\"modules\":[{\"_id\":\"02:00:00:00:00:01\",\"dashboard_data\":{\"time_utc\":" + timeUtc
				+ ",\"Temperature\":8.5,\"Humidity\":70}}]}]}}";
	}

	public static void main(String[] args) throws IOException {
		int port = 8095;
		String path = "/netatmo";
		for (String a : args) {
			if (a.startsWith("--port=")) {
				port = Integer.parseInt(a.substring(7));
			} else if (a.startsWith("--path=")) {
				path = a.substring(7);
			}
		}
		new NetatmoStandIn(port, path);
		System.out.println("Netatmo stand-in on http://127.0.0.1:" + port + path);
	}
}
