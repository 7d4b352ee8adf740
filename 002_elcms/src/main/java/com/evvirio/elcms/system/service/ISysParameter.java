/*
 * Looks up a system parameter by code, returning it as whatever type T the caller infers.
 */
package com.evvirio.elcms.system.service;

public interface ISysParameter {

	public <T> T getParameter(String code);
}
