package com.evvirio.elcms.location.service;

import com.evvirio.elcms.community.model.view.DoorManDisplayScreen;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.integration.location.model.AreaTagInfo;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;

import java.text.ParseException;

public interface ILocationMemberAreaInOutService extends
		IGenericManager<LocationMemberAreaInOut, Long> {

	/**
	 * 补全数据
	 * 
	 * @param areaTagInfo
	 * @param type
	 * @return
	 */
	LocationMemberAreaInOut dataComplation(AreaTagInfo areaTagInfo,
			String type);

	/**
	 * Matches a TAG_OUT record against its earlier entry record; an in time of null means no match,
	 * and the exit event is dropped.
	 */
	LocationMemberAreaInOut queryInData(
			LocationMemberAreaInOut memberInOut);

	/**
	 * 获取出入记录话语
	 * 
	 * @param memberInOut
	 * @return
	 * @throws ParseException
	 */
	DoorManDisplayScreen queryImportMemberInOut(
			LocationMemberAreaInOut memberInOut) throws ParseException;

}
