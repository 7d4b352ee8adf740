package com.evvirio.elcms.core.exception;

/**
 * <p>业务异常<p>
 * Unchecked breach of a business rule; its message is meant for the user.
 * BaseFormController answers it with its business error status.
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 5149382617790342106L;

	public BusinessException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause, while the message stays the text shown to the
	 * user.
	 */
	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
