package com.evvirio.elcms.assistant.socket;

import java.util.List;

/**
 * Sends socket messages to assistants by IMEI; returns whether sending succeeded.
 */
public interface IAssistantSender {
	/**
	 * 发送SOCKET消息
	 * @param msg
	 */
	public boolean sendToAssistant(String imei,String msg);
	
	/**
	 * 所有小助理的IMEI列表
	 * @return
	 */
	public List<String> allImei();
}
