package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Community;
import com.evvirio.elcms.core.dao.IGenericDao;

/** ICommunityDao. 
 *
 **/

public interface ICommunityDao extends IGenericDao<Community, Long> {

}
