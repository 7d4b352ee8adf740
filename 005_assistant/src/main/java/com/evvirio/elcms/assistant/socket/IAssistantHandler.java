package com.evvirio.elcms.assistant.socket;

/**
 * Receives messages from an assistant identified by IMEI; the sender must be injected before
 * replies can be sent.
 */
public interface IAssistantHandler {
	
	/**
	 * 注入发送对象实现类
	 * @param target
	 */
	public void setSender(IAssistantSender target);
	
	/**
	 * 接收小助理发过来的消息，并可以处理该消息
	 * @param imei
	 * @param msg
	 */
	public String messageReceived(String imei,String msg);
}
