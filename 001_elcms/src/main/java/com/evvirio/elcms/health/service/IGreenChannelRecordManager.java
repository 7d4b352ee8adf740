/*
 * Extends IGenericManager typed by GreenChannelRecord and Long, declaring nothing beyond the
 * generic operations.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.GreenChannelRecord;

public interface IGreenChannelRecordManager extends IGenericManager<GreenChannelRecord, Long>{

}
