/*
 * Service for AlarmTagFixed records keyed by Long, with nothing beyond the generic manager.
 */
package com.evvirio.elcms.ward.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.ward.model.AlarmTagFixed;

public interface IAlarmTagFixedManager extends
		IGenericManager<AlarmTagFixed, Long> {

}
