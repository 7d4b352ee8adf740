/*
 * Service contract for ServiceEvaluation records, adding lookups by pkPersonalInfo for evaluations
 * and for secretaries as ElcmsUser rows, plus building keys for given members.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.ServiceEvaluation;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.List;

/**
 * @description:服务评价@
*/
public interface IServiceEvaluationManager extends IGenericManager<ServiceEvaluation,Long> {

	/**
	 * @description:评价分数统计@
	 */
	public List<ServiceEvaluation> queryEvaluation(ServiceEvaluation serviceEvaluation);

	public List<ServiceEvaluation> queryByPkPersonalInfo(Long pkPersonalInfo);

	/**
	 * Takes whole Member objects and returns only Long keys.
	 */
	public List<Long> queryPkBuildingByMember(List<Member> members);

	public List<ElcmsUser> querySecretaryByPkPersonalInfo(Long pkPersonalInfo);

}
