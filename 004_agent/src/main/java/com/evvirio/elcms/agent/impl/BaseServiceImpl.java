/*
 * Implements the agent operations by handing each call to an injected remote service. Queries and
 * URL fetches pass straight through. getWebService returns a dynamic proxy that forwards each
 * method called on it, by name, to the remote service's synchronous invocation.
 */
package com.evvirio.elcms.agent.impl;

import com.evvirio.elcms.agent.IBaseService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaseServiceImpl implements IBaseService {

	@Autowired
	private IRmiBaseService agentService;

	@Override
	public List<Object> queryDb(String sql, String ds) throws RemoteException {
		return agentService.queryDb(sql, ds);
	}

	@Override
	public byte[] getUrl(String url) throws RemoteException {
		return agentService.getUrl(url);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getWebService(final Class<T> clz) throws Exception {
		return (T) Proxy.newProxyInstance(this.getClass().getClassLoader(),
				new Class[] { clz }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method,
							Object[] args) throws Throwable {
						// The proxy receives null args for a method without parameters, so such a
						// call is forwarded with the method name alone.
						if (args == null || args.length == 0)
							return agentService.invokeWebServiceSync(method
									.getName());
						else
							return agentService.invokeWebServiceSync(
									method.getName(), args);
					}
				});
	}
}
