/*
 * Declares the agent's operations: a query on a named data source, a byte fetch by path, and a
 * typed web-service proxy.
 */
package com.evvirio.elcms.agent;

import java.rmi.RemoteException;
import java.util.List;

public interface IBaseService {

	/**
	 * 在指定数据源上查询
	 */
	List<Object> queryDb(String sql, String ds) throws RemoteException;

	/**
	 * 通过代理URL获取数据
	 */
	byte[] getUrl(String path) throws RemoteException;

	/**
	 * 获取Webservice代理，方法调用转发给远程服务
	 */
	<T> T getWebService(Class<T> clz) throws Exception;
}
