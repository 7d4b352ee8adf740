/*
 * Declares the AlarmTagMobile DAO keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.ward.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.ward.model.AlarmTagMobile;

public interface IAlarmTagMobileDao extends IGenericDao<AlarmTagMobile, Long> {


}
