/*
 * Extends IGenericManager typed by BasicHealthDataType and Long. It also returns a
 * BasicHealthDataTypeView, a view type rather than the entity, for one member id.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.BasicHealthDataType;
import com.evvirio.elcms.health.model.view.BasicHealthDataTypeView;

public interface IBasicHealthDataTypeManager extends
		IGenericManager<BasicHealthDataType, Long> {

	BasicHealthDataTypeView queryMemberBasicData(Long memberId);
	
}
