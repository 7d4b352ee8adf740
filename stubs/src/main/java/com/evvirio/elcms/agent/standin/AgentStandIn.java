/*
 * STAND-IN for the remote agent program. The real agent (the remote side of
 * com.evvirio.elcms.agent.impl.IRmiBaseService) is not part of this project; this program takes
 * its place on this machine. It exports IRmiBaseService over RMI on localhost and does the work
 * for real: queryDb runs the SQL on the named JDBC data source (the "location" data source is the
 * RFID location database in this machine's MariaDB, see location-schema.sql), getUrl reads the
 * given address and returns its bytes, and invokeWebServiceSync answers plainly that there is no
 * web service behind it.
 */
package com.evvirio.elcms.agent.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Starts the agent stand-in.
 *
 * <pre>
 * java [-D...] com.evvirio.elcms.agent.standin.AgentStandIn [--port=1099] [--name=agentService] [--host=127.0.0.1]
 * </pre>
 *
 * Settings (system properties; the command-line options win over them):
 * <ul>
 * <li>agent.rmi.port: RMI registry port (default 1099); --port=N or the first plain argument</li>
 * <li>agent.rmi.name: name the service is bound under (default agentService); --name=X or the
 * second plain argument</li>
 * <li>agent.rmi.host: address the registry and the service listen on and that clients are told
 * (default 127.0.0.1; sets java.rmi.server.hostname unless that is given); --host=H</li>
 * <li>agent.rmi.servicePort: port of the exported service itself (default 0, any free port)</li>
 * <li>agent.ds.NAME.url, agent.ds.NAME.user, agent.ds.NAME.password: JDBC data source NAME for
 * queryDb. "location" defaults to jdbc:mariadb://127.0.0.1:3306/location, user location,
 * password location.</li>
 * <li>agent.ds.NAME.schema: optional SQL script (file path or classpath:resource, e.g.
 * classpath:location-schema.sql) run on data source NAME at start; its statements end with ';'
 * at the end of a line.</li>
 * <li>agent.url.base: optional base URL that getUrl resolves relative addresses against;
 * without it a relative address is a file path, relative to agent.file.base (default: the
 * working directory).</li>
 * </ul>
 * Prints "agent stand-in ready: rmi://HOST:PORT/NAME" once the service is bound, then serves
 * until the process is stopped.
 */
public final class AgentStandIn {

	static final String DEFAULT_PORT = "1099";
	static final String DEFAULT_NAME = "agentService";
	static final String DEFAULT_HOST = "127.0.0.1";

	/** Kept reachable so that neither the registry nor the service is collected and unexported. */
	private static Registry registry;
	private static RmiBaseServiceStandIn service;
	private static Remote stub;

	private AgentStandIn() {
	}

	public static void main(String[] args) throws Exception {
		String port = System.getProperty("agent.rmi.port", DEFAULT_PORT);
		String name = System.getProperty("agent.rmi.name", DEFAULT_NAME);
		String host = System.getProperty("agent.rmi.host", DEFAULT_HOST);
		int plain = 0;
		for (String arg : args) {
			if (arg.startsWith("--port=")) {
				port = arg.substring("--port=".length());
			} else if (arg.startsWith("--name=")) {
				name = arg.substring("--name=".length());
			} else if (arg.startsWith("--host=")) {
				host = arg.substring("--host=".length());
			} else if (arg.startsWith("--")) {
				usage("unknown option " + arg);
			} else if (plain == 0) {
				port = arg;
				plain++;
			} else if (plain == 1) {
				name = arg;
				plain++;
			} else {
				usage("too many arguments");
			}
		}
		int registryPort = parsePort(port, "registry port");
		int servicePort = parsePort(System.getProperty("agent.rmi.servicePort", "0"), "service port");
		if (name.trim().isEmpty()) {
			usage("the service name is empty");
		}
		// Must be set before the first object is exported: it is the address written into stubs.
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", host);
		}

		Map<String, DataSourceSettings> dataSources = readDataSources();
		for (DataSourceSettings ds : dataSources.values()) {
			if (ds.schema != null) {
				runScript(ds);
			}
		}

		LoopbackServerSocketFactory ssf = new LoopbackServerSocketFactory(host);
		service = new RmiBaseServiceStandIn(dataSources, System.getProperty("agent.url.base"),
				System.getProperty("agent.file.base"));
		try {
			registry = LocateRegistry.createRegistry(registryPort, null, ssf);
		} catch (java.rmi.server.ExportException e) {
			System.err.println("agent stand-in: cannot open the RMI registry on " + host + ":" + registryPort
					+ " (" + e.getCause() + ")");
			System.exit(1);
			return;
		}
		stub = UnicastRemoteObject.exportObject(service, servicePort, null, ssf);
		registry.rebind(name, stub);

		final String boundName = name;
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					registry.unbind(boundName);
				} catch (Exception e) {
					// already gone
				}
				unexport(service);
				unexport(registry);
			}
		}, "agent-stand-in-shutdown"));

		log("data sources: " + dataSources.keySet());
		System.out.println("agent stand-in ready: rmi://" + host + ":" + registryPort + "/" + name);
		System.out.flush();
		// The RMI runtime keeps the process alive while the service is exported.
	}

	private static void unexport(Remote remote) {
		try {
			UnicastRemoteObject.unexportObject(remote, true);
		} catch (NoSuchObjectException e) {
			// not exported
		}
	}

	private static int parsePort(String value, String what) {
		try {
			int p = Integer.parseInt(value.trim());
			if (p >= 0 && p <= 65535) {
				return p;
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		usage("bad " + what + ": " + value);
		return -1;
	}

	private static void usage(String problem) {
		System.err.println("agent stand-in: " + problem);
		System.err.println("usage: java [-Dagent.ds.location.url=... -Dagent.ds.location.user=... "
				+ "-Dagent.ds.location.password=...] " + AgentStandIn.class.getName()
				+ " [--port=" + DEFAULT_PORT + "] [--name=" + DEFAULT_NAME + "] [--host=" + DEFAULT_HOST + "]");
		System.exit(2);
	}

	/**
	 * Collects the data sources named by agent.ds.NAME.url properties, plus "location" with its
	 * defaults.
	 */
	static Map<String, DataSourceSettings> readDataSources() {
		Map<String, DataSourceSettings> result = new TreeMap<String, DataSourceSettings>();
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("agent.ds.") && key.endsWith(".url")) {
				String dsName = key.substring("agent.ds.".length(), key.length() - ".url".length());
				if (!dsName.isEmpty()) {
					result.put(dsName, DataSourceSettings.fromProperties(dsName, null, null, null));
				}
			}
		}
		if (!result.containsKey("location")) {
			result.put("location", DataSourceSettings.fromProperties("location",
					"jdbc:mariadb://127.0.0.1:3306/location", "location", "location"));
		}
		return result;
	}

	/** Runs the data source's schema script, statement by statement. */
	private static void runScript(DataSourceSettings ds) throws IOException, SQLException {
		List<String> statements = splitScript(readScript(ds.schema));
		try (Connection conn = ds.connect(); Statement st = conn.createStatement()) {
			for (String sql : statements) {
				st.execute(sql);
			}
		}
		log("ran " + statements.size() + " statement(s) of " + ds.schema + " on data source " + ds.name);
	}

	private static String readScript(String location) throws IOException {
		if (location.startsWith("classpath:")) {
			String resource = location.substring("classpath:".length());
			while (resource.startsWith("/")) {
				resource = resource.substring(1);
			}
			InputStream in = AgentStandIn.class.getClassLoader().getResourceAsStream(resource);
			if (in == null) {
				throw new IOException("no such resource on the class path: " + resource);
			}
			try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = r.readLine()) != null) {
					sb.append(line).append('\n');
				}
				return sb.toString();
			}
		}
		return new String(Files.readAllBytes(Paths.get(location)), StandardCharsets.UTF_8);
	}

	/**
	 * Splits a script into statements: lines starting with "--" are comments, and a statement
	 * ends at a line whose last character is ';'.
	 */
	static List<String> splitScript(String script) {
		List<String> statements = new ArrayList<String>();
		StringBuilder current = new StringBuilder();
		for (String line : script.split("\r?\n")) {
			String trimmed = line.trim();
			if (trimmed.isEmpty() || trimmed.startsWith("--")) {
				continue;
			}
			current.append(line).append('\n');
			if (trimmed.endsWith(";")) {
				String sql = current.toString().trim();
				statements.add(sql.substring(0, sql.length() - 1).trim());
				current.setLength(0);
			}
		}
		if (current.toString().trim().length() > 0) {
			statements.add(current.toString().trim());
		}
		return statements;
	}

	static void log(String message) {
		System.out.println(new java.sql.Timestamp(System.currentTimeMillis()) + " agent stand-in: " + message);
		System.out.flush();
	}
}
