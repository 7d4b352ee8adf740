/*
 * Data access for ServiceEvaluation records with a Long key, adding two lookups whose types chain:
 * members give building keys, and building keys give ElcmsUser secretaries.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.ServiceEvaluation;
import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.List;

public interface IServiceEvaluationDao extends IGenericDao<ServiceEvaluation, Long> {
	List<Long> queryPkBuildingByMember(List<Member> bl);

	List<ElcmsUser> querySecretaryByPkBuilding(List<Long> pkBuildings);
}
