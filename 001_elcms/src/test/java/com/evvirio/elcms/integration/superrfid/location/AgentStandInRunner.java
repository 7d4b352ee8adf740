package com.evvirio.elcms.integration.superrfid.location;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;
import org.springframework.web.context.WebApplicationContext;

/**
 * Makes sure the agent stand-in (stubs/) answers at the address the program was started with
 * (setting agent.rmi.url, rmi://127.0.0.1:1199/agentService in the tests): when nothing listens
 * there, the stand-in is started inside this JVM on that port. Also gives the RFID location
 * database the stand-in reads.
 */
public final class AgentStandInRunner {

	/**
	 * Set after the first check, so later test classes in the same JVM skip the probe. Only read
	 * and written inside the synchronized method.
	 */
	private static boolean checked;

	private AgentStandInRunner() {
	}

	public static synchronized void ensureRunning(WebApplicationContext wac) throws Exception {
		if (checked) {
			return;
		}
		// The "&" prefix fetches the factory bean itself rather than the proxy it makes, because
		// only the factory holds the service URL.
		URI uri = URI.create(wac.getBean("&rmiBaseService", RmiProxyFactoryBean.class).getServiceUrl());
		if (!listening(uri.getHost(), uri.getPort())) {
			System.setProperty("agent.ds.location.schema", "classpath:location-schema.sql");
			// For the path "/agentService" the name is "agentService".
			String name = uri.getPath().substring(1);
			Class.forName("com.evvirio.elcms.agent.standin.AgentStandIn").getMethod("main", String[].class).invoke(null,
					(Object) new String[] { "--port=" + uri.getPort(), "--name=" + name, "--host=" + uri.getHost() });
		}
		checked = true;
	}

	private static boolean listening(String host, int port) {
		try (Socket s = new Socket()) {
			// One-second timeout. Any IOException counts as nothing listening.
			s.connect(new InetSocketAddress(host, port), 1000);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static DataSource locationDatabase() {
		return new DriverManagerDataSource(
				System.getProperty("agent.ds.location.url", "jdbc:mariadb://127.0.0.1:3306/location"),
				System.getProperty("agent.ds.location.user", "location"),
				System.getProperty("agent.ds.location.password", "location"));
	}
}
