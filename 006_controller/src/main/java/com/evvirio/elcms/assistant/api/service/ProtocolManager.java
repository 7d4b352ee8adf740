package com.evvirio.elcms.assistant.api.service;

/**
 * Handles one message that a device sent to /api/callApi. A message starts with a six-character
 * protocol code; Contants.protocolMap names the bean that handles each code, and the bean named
 * Contants.DEFAULT handles every other message.
 */
public interface ProtocolManager {

	/**
	 * @param para the whole message, protocol code included
	 * @param imei the sending device's IMEI, may be null
	 * @return the text answered to the device
	 */
	String process(String para, String imei);
}
