/*
 * Part of the STAND-IN for the remote agent program (see AgentStandIn).
 */
package com.evvirio.elcms.agent.standin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One named JDBC data source of the agent stand-in: agent.ds.NAME.url / .user / .password, and an
 * optional agent.ds.NAME.schema script run at start.
 */
final class DataSourceSettings {

	final String name;
	final String url;
	final String user;
	final String password;
	final String schema;

	private DataSourceSettings(String name, String url, String user, String password, String schema) {
		this.name = name;
		this.url = url;
		this.user = user;
		this.password = password;
		this.schema = schema;
	}

	static DataSourceSettings fromProperties(String name, String defaultUrl, String defaultUser,
			String defaultPassword) {
		String prefix = "agent.ds." + name + ".";
		String schema = System.getProperty(prefix + "schema");
		return new DataSourceSettings(name, System.getProperty(prefix + "url", defaultUrl),
				System.getProperty(prefix + "user", defaultUser),
				System.getProperty(prefix + "password", defaultPassword),
				schema == null || schema.trim().isEmpty() ? null : schema.trim());
	}

	/** Opens a new connection; the caller closes it. */
	Connection connect() throws SQLException {
		if (user == null) {
			return DriverManager.getConnection(url);
		}
		return DriverManager.getConnection(url, user, password == null ? "" : password);
	}

	@Override
	public String toString() {
		return name + "=" + url;
	}
}
