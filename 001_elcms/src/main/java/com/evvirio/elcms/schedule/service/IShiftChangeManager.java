/*
 * Extends the generic Long-keyed manager for ShiftChange with a list query driven by a
 * ShiftChangeCond and a query that returns one String.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.schedule.model.ShiftChange;
import com.evvirio.elcms.schedule.model.view.ShiftChangeCond;

import java.util.List;

public interface IShiftChangeManager extends IGenericManager<ShiftChange, Long>{

	public List<ShiftChange> queryForSummy(ShiftChangeCond cond);
	
	public String queryNewShiftChange();
}
