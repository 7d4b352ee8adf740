/*
 * Service contract exposing only the generic Long-keyed manager operations for try-live health
 * exam data.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.TryLiveHealthExamData;

public interface ITryLiveHealthExamDataManager extends IGenericManager<TryLiveHealthExamData, Long>
{
}
