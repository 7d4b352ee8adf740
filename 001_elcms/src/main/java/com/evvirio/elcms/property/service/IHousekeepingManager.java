/*
 * Extends the generic Housekeeping manager with three workflow operations; both confirmations
 * return nothing, while addHousekeepinger returns a Housekeeping.
 */
package com.evvirio.elcms.property.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.property.model.Housekeeping;

public interface IHousekeepingManager extends IGenericManager<Housekeeping, Long> {
	
	/**
	 * 确认预约
	 * @param housekeeping
	 */
	public void confirm(Housekeeping housekeeping);
	
	/**
	 * 确认完工
	 * @param housekeeping
	 */
	public void confirmend(Housekeeping housekeeping);
	
	
	/**
	 * 安排员工
	 * @param housekeeping
	 */
	public Housekeeping addHousekeepinger(Housekeeping housekeeping);
}
