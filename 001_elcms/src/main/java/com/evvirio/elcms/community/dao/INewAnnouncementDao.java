package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.NewAnnouncement;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 【新闻】数据访问接口
 * 
 */
public interface INewAnnouncementDao extends
		IGenericDao<NewAnnouncement, Long> {

}
