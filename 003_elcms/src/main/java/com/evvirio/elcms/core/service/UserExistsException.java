/*
 * Checked exception that carries only a message, which it passes to Exception.
 */
package com.evvirio.elcms.core.service;

public class UserExistsException extends Exception {
	private static final long serialVersionUID = 4050482305178810162L;

	public UserExistsException(final String message) {
		super(message);
	}
}
