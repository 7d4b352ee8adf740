/*
 * Service contract for Service records, adding attachment and removal of conditions plus
 * health-service queries by member or by nurse level.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Service;
import com.evvirio.elcms.community.model.ServiceCondition;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.List;
import java.util.Set;

/**
 * @description:服务@
*/
public interface IServiceManager extends IGenericManager<Service,Long> {

	/**
	 * Takes an array of condition keys but returns a Set of ServiceCondition.
	 */
	Set<ServiceCondition> addCondition(Long pkService, Long[] pkConditionArr);//增加条件

	void removeCondition(Long pkService, Long pkCondition);//移除条件

	List<Service> queryHealthServiceByMember(Long pkMember);

	List<Service> queryHealthSvcByNurseLevel(int nurseLevel);

}
