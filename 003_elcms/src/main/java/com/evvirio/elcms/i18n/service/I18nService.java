/*
 * Looks up a display string by its message code.
 */
package com.evvirio.elcms.i18n.service;

public interface I18nService {
	
	public abstract String get(String code);
	
}
