/*
 * Part of the STAND-IN for the remote agent program (see AgentStandIn): the implementation of
 * IRmiBaseService that the stand-in exports over RMI.
 */
package com.evvirio.elcms.agent.standin;

import com.evvirio.elcms.agent.impl.IRmiBaseService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * What the agent does for the program:
 * <ul>
 * <li>queryDb(sql, ds): runs sql on data source ds and returns the rows the way Hibernate's
 * SQLQuery.list() does, which is how LocationServiceImpl reads them: one element per row, the
 * value itself when the query has one column, otherwise an Object[] of the row's values.
 * java.time values and LOBs are turned into java.sql dates, byte[] and String, so every value
 * travels over RMI.</li>
 * <li>getUrl(path): the bytes found at the address (http, https, file, jar URL,
 * classpath:resource, or a relative address resolved against agent.url.base or
 * agent.file.base). The program passes its setting location.map.overall.url and writes the bytes
 * out as the overall map image.</li>
 * <li>invokeWebServiceSync(method, args): there is no web service behind the stand-in, so it
 * says so; only the Object methods a proxy forwards (toString, hashCode, equals) get an
 * answer.</li>
 * </ul>
 */
public class RmiBaseServiceStandIn implements IRmiBaseService {

	/** Largest body getUrl returns. */
	static final int MAX_URL_BYTES = 64 * 1024 * 1024;

	private static final Pattern URL_SCHEME = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]+:.*");
	private static final Pattern TRAILING_SEMICOLONS = Pattern.compile("[\\s;]+$");

	private final Map<String, DataSourceSettings> dataSources;
	private final String urlBase;
	private final String fileBase;

	public RmiBaseServiceStandIn(Map<String, DataSourceSettings> dataSources, String urlBase, String fileBase) {
		this.dataSources = dataSources;
		this.urlBase = blankToNull(urlBase);
		this.fileBase = blankToNull(fileBase);
	}

	@Override
	public List<Object> queryDb(String sql, String ds) throws RemoteException {
		if (sql == null || sql.trim().isEmpty()) {
			throw new RemoteException("queryDb: no SQL given");
		}
		DataSourceSettings settings = ds == null ? null : dataSources.get(ds);
		if (settings == null) {
			throw new RemoteException("queryDb: unknown data source '" + ds + "'; known: " + dataSources.keySet());
		}
		// The program ends some statements with ';', which a single-statement JDBC call does not
		// need.
		String statement = TRAILING_SEMICOLONS.matcher(sql.trim()).replaceAll("");
		long started = System.currentTimeMillis();
		try (Connection conn = settings.connect(); Statement st = conn.createStatement()) {
			List<Object> rows = new ArrayList<Object>();
			if (st.execute(statement)) {
				try (ResultSet rs = st.getResultSet()) {
					ResultSetMetaData md = rs.getMetaData();
					int columns = md.getColumnCount();
					while (rs.next()) {
						if (columns == 1) {
							rows.add(transferable(rs.getObject(1)));
						} else {
							Object[] row = new Object[columns];
							for (int i = 0; i < columns; i++) {
								row[i] = transferable(rs.getObject(i + 1));
							}
							rows.add(row);
						}
					}
				}
			}
			AgentStandIn.log("queryDb[" + ds + "] " + rows.size() + " row(s) in "
					+ (System.currentTimeMillis() - started) + " ms: " + oneLine(statement));
			return rows;
		} catch (SQLException e) {
			AgentStandIn.log("queryDb[" + ds + "] failed: " + e.getMessage() + " -- " + oneLine(statement));
			// A plain java.sql.SQLException travels to callers that lack the driver's classes.
			throw new RemoteException("queryDb on data source '" + ds + "' failed: " + e.getMessage(),
					new SQLException(e.getMessage(), e.getSQLState(), e.getErrorCode()));
		}
	}

	@Override
	public byte[] getUrl(String path) throws RemoteException {
		if (path == null || path.trim().isEmpty()) {
			throw new RemoteException("getUrl: no address given");
		}
		String address = path.trim();
		try {
			byte[] body;
			if (address.startsWith("classpath:")) {
				body = readClasspath(address.substring("classpath:".length()));
			} else if (URL_SCHEME.matcher(address).matches()) {
				body = readUrl(new URL(address));
			} else if (urlBase != null) {
				body = readUrl(new URL(new URL(urlBase), address));
			} else {
				body = readFile(address);
			}
			AgentStandIn.log("getUrl " + address + ": " + body.length + " byte(s)");
			return body;
		} catch (MalformedURLException e) {
			throw new RemoteException("getUrl: bad address " + address + ": " + e.getMessage());
		} catch (IOException e) {
			AgentStandIn.log("getUrl " + address + " failed: " + e);
			throw new RemoteException("getUrl: cannot read " + address + ": " + e);
		}
	}

	@Override
	public Object invokeWebServiceSync(String method, Object... args) throws Exception {
		int count = args == null ? 0 : args.length;
		AgentStandIn.log("invokeWebServiceSync " + method + " with " + count + " argument(s)");
		if ("toString".equals(method) && count == 0) {
			return "web service proxy of the agent stand-in (no web service behind it)";
		}
		if ("hashCode".equals(method) && count == 0) {
			return Integer.valueOf(System.identityHashCode(this));
		}
		if ("equals".equals(method) && count == 1) {
			return Boolean.FALSE;
		}
		throw new UnsupportedOperationException("the agent stand-in has no web service: " + method + " with "
				+ count + " argument(s) " + (count == 0 ? "" : Arrays.deepToString(args)) + " was not invoked");
	}

	/**
	 * Turns a JDBC value into one that crosses RMI: java.time values become the matching java.sql
	 * types, LOBs become byte[] or String, anything else that is not Serializable becomes its text.
	 */
	static Object transferable(Object value) throws SQLException {
		if (value == null) {
			return null;
		}
		if (value instanceof LocalDateTime) {
			return java.sql.Timestamp.valueOf((LocalDateTime) value);
		}
		if (value instanceof LocalDate) {
			return java.sql.Date.valueOf((LocalDate) value);
		}
		if (value instanceof LocalTime) {
			return java.sql.Time.valueOf((LocalTime) value);
		}
		if (value instanceof Blob) {
			Blob blob = (Blob) value;
			return blob.getBytes(1, (int) blob.length());
		}
		if (value instanceof Clob) {
			Clob clob = (Clob) value;
			return clob.getSubString(1, (int) clob.length());
		}
		if (value instanceof Serializable) {
			return value;
		}
		return value.toString();
	}

	private byte[] readUrl(URL url) throws IOException {
		URLConnection conn = url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(30000);
		if (conn instanceof HttpURLConnection) {
			HttpURLConnection http = (HttpURLConnection) conn;
			int status = http.getResponseCode();
			if (status < 200 || status > 299) {
				http.disconnect();
				throw new IOException("HTTP " + status + " " + http.getResponseMessage());
			}
		}
		try (InputStream in = conn.getInputStream()) {
			return readAll(in);
		}
	}

	private byte[] readClasspath(String resource) throws IOException {
		String name = resource;
		while (name.startsWith("/")) {
			name = name.substring(1);
		}
		InputStream in = getClass().getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no such resource on the class path: " + name);
		}
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private byte[] readFile(String address) throws IOException {
		Path file = fileBase == null ? Paths.get(address) : Paths.get(fileBase).resolve(address);
		if (!Files.isRegularFile(file)) {
			throw new IOException("no such file: " + file.toAbsolutePath());
		}
		if (Files.size(file) > MAX_URL_BYTES) {
			throw new IOException("larger than " + MAX_URL_BYTES + " bytes: " + file.toAbsolutePath());
		}
		return Files.readAllBytes(file);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			if (out.size() + n > MAX_URL_BYTES) {
				throw new IOException("larger than " + MAX_URL_BYTES + " bytes");
			}
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static String blankToNull(String s) {
		return s == null || s.trim().isEmpty() ? null : s.trim();
	}

	private static String oneLine(String sql) {
		String s = sql.replaceAll("\\s+", " ").trim();
		return s.length() > 300 ? s.substring(0, 300) + "..." : s;
	}
}
