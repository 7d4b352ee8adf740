package com.evvirio.elcms.core.security.web;

import org.apache.commons.lang3.StringUtils;

/**
 * Content of a sign-in token: user code, expiry time, password and scope. EvvirioTokenUtils
 * encodes {@link #toString()} ("usercode:expiry:password:scope", the expiry in milliseconds
 * written in base 36) and decodes it back into this class.
 */
public class EvvirioToken {
	private static final String SEPRATOR = ":";

	/** Expiry time in milliseconds since the epoch. */
	private final long expireTime;
	private String userCode;
	private String password;
	private String scope;

	/**
	 * Expiry is fixed at construction. The other parts are set afterwards; nullcheck() tells
	 * whether they are all there.
	 */
	public EvvirioToken(long expireTime) {
		this.expireTime = expireTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * True while the token has not expired.
	 */
	public boolean validate() {
		// Inclusive: the token still counts as valid at exactly its expiry millisecond.
		return System.currentTimeMillis() <= expireTime;
	}

	/**
	 * True when a part that the encoding needs is missing, so the token cannot be encoded.
	 */
	public boolean nullcheck() {
		// The password may be empty but not null. userCode and scope must be non-empty.
		return StringUtils.isEmpty(userCode) || null == password || StringUtils.isEmpty(scope);
	}

	/**
	 * The plain form that EvvirioTokenUtils encodes: usercode:expiry(base 36):password:scope.
	 */
	@Override
	public String toString() {
		// Example: user u1, expiry 1000, password p, scope s gives "u1:rs:p:s", since 1000 = 27*36
		// + 28, written "rs".
		return userCode + SEPRATOR + Long.toString(expireTime, 36) + SEPRATOR + password + SEPRATOR + scope;
	}
}
