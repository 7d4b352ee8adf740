/*
 * Common contract for virtual devices that receive typed configuration through config.
 */
package com.evvirio.elcms.monitoring.indoor.device;

public interface IVirtualDevice<T> {
	void config(T config);
}
