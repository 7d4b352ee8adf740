/*
 * Contract for sending a text message to one user, reporting whether it succeeded.
 */
package com.evvirio.elcms.message.service;

public interface IQyWechatService {
	public boolean sendTextMessage(String textContent, Long toUserCode);
}
