package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.NewAnnouncement;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:社区新公告@
*/

public interface INewAnnouncementManager extends IGenericManager<NewAnnouncement,Long> {

	/**
	* @description:批量审核 @
	*/
	public String approval(Long[] pkNewAnnouncements);

	/**
	* @description:批量拒审 @ 
	*/
	public String rebut(Long[] pkNewAnnouncements);

}
