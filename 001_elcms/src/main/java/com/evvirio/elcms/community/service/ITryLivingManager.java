/*
 * Service contract for TryLiving records, adding a save that also takes a TryLiving.Status and a
 * cancelAppoint operation.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.TryLiving;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * @description:试住@
*/
public interface ITryLivingManager extends IGenericManager<TryLiving,Long> {

	public TryLiving save(TryLiving tryLiving, TryLiving.Status status);

	/**
	 * @description:取消预约操作@
	 */
	public TryLiving cancelAppoint(TryLiving vo);

	
}
