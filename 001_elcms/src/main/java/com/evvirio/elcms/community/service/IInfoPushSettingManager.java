/*
 * Service contract for InfoPushSetting records, adding lookups of a target type and a target for a
 * given TaskType.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:信息推送设置@
*/

public interface IInfoPushSettingManager extends IGenericManager<InfoPushSetting,Long>  { 

	public TargetType getTargetType(TaskType taskType);

	/**
	 * Returns a Long key rather than an entity.
	 */
	public Long getTarget(TaskType taskType);

}
