/*
 * Data access for Announcement records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Announcement;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAnnouncementDao extends IGenericDao<Announcement, Long> {

}
