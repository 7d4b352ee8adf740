package com.evvirio.elcms.assistant.api.service.impl;

import com.evvirio.elcms.assistant.api.service.ProtocolManager;
import com.evvirio.elcms.assistant.api.util.Contants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * Handles messages whose protocol code has no handler of its own. No device protocol is known to
 * this program, so the message is not interpreted: it is logged and answered with an empty text,
 * which tells the device nothing and asks nothing of it.
 */
@Service(Contants.DEFAULT)
public class DefaultProtocolManager implements ProtocolManager {

	private static final Log log = LogFactory.getLog(DefaultProtocolManager.class);

	@Override
	public String process(String para, String imei) {
		// The guard skips building the message text when info logging is off.
		if (log.isInfoEnabled()) {
			log.info("assistant message with unhandled protocol code from imei " + imei + ": " + para);
		}
		// Empty, not null, so the device always gets a text answer.
		return "";
	}
}
