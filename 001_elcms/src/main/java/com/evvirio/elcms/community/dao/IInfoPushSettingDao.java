/*
 * Data access for InfoPushSetting records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IInfoPushSettingDao extends IGenericDao<InfoPushSetting,Long> {

}
