/*
 * Part of the STAND-IN for the remote agent program (see AgentStandIn).
 */
package com.evvirio.elcms.agent.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * Server sockets bound to one local address (by default the loopback address), so the registry
 * and the service are reachable from this machine only. Instances for the same address are equal,
 * which lets the RMI runtime share one listening port between objects exported on the same port.
 */
final class LoopbackServerSocketFactory implements RMIServerSocketFactory {

	private final InetAddress address;

	LoopbackServerSocketFactory(String host) throws IOException {
		this.address = InetAddress.getByName(host);
	}

	@Override
	public ServerSocket createServerSocket(int port) throws IOException {
		return new ServerSocket(port, 50, address);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof LoopbackServerSocketFactory
				&& ((LoopbackServerSocketFactory) obj).address.equals(address);
	}

	@Override
	public int hashCode() {
		return address.hashCode();
	}
}
