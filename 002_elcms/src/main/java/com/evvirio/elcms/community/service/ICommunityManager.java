package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Community;
import com.evvirio.elcms.core.service.IGenericManager;

/** ICommunityManager.
 *
 * */

public interface ICommunityManager extends IGenericManager<Community, Long> {
}
