/*
 * Extends the generic Long-keyed manager for DutySchedulingRemark with one save that returns the
 * same type it receives.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.schedule.model.DutySchedulingRemark;

public interface IDutySchedulingRemarkManager extends IGenericManager<DutySchedulingRemark, Long> {

	DutySchedulingRemark  saveRemark(DutySchedulingRemark remark);

}
