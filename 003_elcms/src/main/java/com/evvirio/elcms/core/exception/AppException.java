package com.evvirio.elcms.core.exception;

/**
 * <p>应用异常<p>
 * Unchecked failure of the application itself (reflection, I/O, missing data, bad configuration).
 * BaseFormController answers it with HTTP 500.
 */
public class AppException extends RuntimeException {

	private static final long serialVersionUID = -3287615210367458961L;

	public AppException(String message) {
		super(message);
	}

	/**
	 * The message becomes the cause's toString(), or null when the cause is null.
	 */
	public AppException(Throwable cause) {
		super(cause);
	}

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}
}
