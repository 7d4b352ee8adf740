/*
 * Stand-in for the SMS gateway SDK (com.shcm.send.OpenApi), which no package registry serves.
 * It has only the members the project calls. It sends nothing anywhere: every "sent" message is
 * written to the log and reported as accepted.
 */
package com.shcm.send;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public final class OpenApi {

	private static final Logger LOG = Logger.getLogger(OpenApi.class.getName());

	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	private static volatile String account;

	private static volatile boolean initialized;

	private OpenApi() {
	}

	/**
	 * Sets up the account to send with. The gateway address is only named in the log and the key
	 * is ignored; nothing is contacted. Returns 1 (set up), or -1 when the account is blank.
	 */
	public static int initialzeAccount(String sOpenUrl, String sAccount, String sAuthKey, int nCgid, int nCsid) {
		if (sAccount == null || sAccount.trim().isEmpty()) {
			LOG.warning("SMS stand-in: no account given");
			initialized = false;
			return -1;
		}
		account = sAccount;
		initialized = true;
		LOG.info("SMS stand-in: account " + sAccount + " set up (cgid " + nCgid + ", csid " + nCsid
				+ "); gateway " + sOpenUrl + " is not contacted");
		return 1;
	}

	/** The balance of the stand-in account: always plenty once the account is set up, else 0. */
	public static double getBalance() {
		return initialized ? 10000d : 0d;
	}

	/**
	 * "Sends" one message to one mobile number. Returns a positive message number when the
	 * message is accepted, -1 when the account is not set up, -2 when the number or the content
	 * is blank.
	 */
	public static int sendOnce(String sMobile, String sContent, int nCgid, int nCsid, String sExtno) {
		if (!initialized) {
			return -1;
		}
		if (sMobile == null || sMobile.trim().isEmpty() || sContent == null || sContent.isEmpty()) {
			return -2;
		}
		int id = SEQUENCE.incrementAndGet();
		LOG.info("SMS stand-in: message " + id + " from " + account + " to " + sMobile + ": " + sContent);
		return id;
	}
}

