package com.evvirio.elcms.assistant.api.util;

import java.util.Collections;
import java.util.Map;

/**
 * Names used by the assistant API.
 */
public final class Contants {

	/**
	 * Name of the ProtocolManager bean that handles messages whose protocol code is not in
	 * {@link #protocolMap}.
	 */
	public static final String DEFAULT = "defaultProtocolManager";

	/**
	 * Protocol code (the first six characters of a message) to the name of the ProtocolManager
	 * bean that handles it. No device protocol ships with the program, so it is empty and every
	 * message goes to {@link #DEFAULT}.
	 */
	public static final Map<String, String> protocolMap = Collections.emptyMap();

	/**
	 * Holds constants only, so it is never instantiated.
	 */
	private Contants() {
	}
}
