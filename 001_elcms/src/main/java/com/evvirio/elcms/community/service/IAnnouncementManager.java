/*
 * Service contract for Announcement records, adding batch approval and rebuttal by ids.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Announcement;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:社区公告@
*/

public interface IAnnouncementManager extends IGenericManager<Announcement,Long> {

	/**
	 * The ids arrive as Strings, not as Long keys.
	 */
	public Boolean approval(String[] ids);

	public Boolean rebut(String[] ids);

}
