/*
 * Data access for DisplayScreen records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.DisplayScreen;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IDisplayScreenDao extends IGenericDao<DisplayScreen,Long> {

}
