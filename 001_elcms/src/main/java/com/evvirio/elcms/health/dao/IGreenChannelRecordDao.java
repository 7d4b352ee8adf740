package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.GreenChannelRecord;

/**
 * 
 * <b>类描述:患者绿色通道Dao<b> <p>
 */

public interface IGreenChannelRecordDao extends IGenericDao<GreenChannelRecord, Long> {

}
