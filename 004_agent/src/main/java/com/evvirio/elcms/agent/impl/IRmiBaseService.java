/*
 * Remote contract the agent delegates to: data-source queries, byte fetches by path, and
 * synchronous web-service calls by method name.
 */
package com.evvirio.elcms.agent.impl;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface IRmiBaseService extends Remote {

	List<Object> queryDb(String sql, String ds) throws RemoteException;

	byte[] getUrl(String path) throws RemoteException;

	Object invokeWebServiceSync(String method, Object... args)
			throws Exception;

}
