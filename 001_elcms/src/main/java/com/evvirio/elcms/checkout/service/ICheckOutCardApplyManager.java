/*
 * Extends the generic CheckOutCardApply manager with batch reject and approve calls taking string
 * keys, and a confirm step.
 */
package com.evvirio.elcms.checkout.service;

import com.evvirio.elcms.checkout.model.CheckOutCardApply;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICheckOutCardApplyManager extends IGenericManager<CheckOutCardApply, Long>{

	public Boolean rebut(String[] pks);

	public Boolean approval(String[] pks);

	public void confirm(CheckOutCardApply t);
	
}
