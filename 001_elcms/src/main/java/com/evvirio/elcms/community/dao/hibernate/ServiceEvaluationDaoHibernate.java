/*
 * Runs two native lookups that can be chained, since the first returns building keys and the
 * second takes them. queryPkBuildingByMember maps members to the buildings of their contracted
 * rooms. querySecretaryByPkBuilding returns unsealed users assigned to given buildings whose roles
 * all fall in a fixed id set. Results are plain key lists or ElcmsUser objects holding only key
 * and name.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IServiceEvaluationDao;
import com.evvirio.elcms.community.model.ServiceEvaluation;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ServiceEvaluationDaoHibernate extends GenericDaoHibernate<ServiceEvaluation, Long> implements
	IServiceEvaluationDao {

	public ServiceEvaluationDaoHibernate() {
		super(ServiceEvaluation.class);
	}

	@Override
	public List<Long> queryPkBuildingByMember(List<Member> memList) {
		List<Long> result = new ArrayList<Long>();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT");
		sql.append("     b.pkBuilding");
		sql.append(" FROM");
		sql.append("     cm_building b,");
		sql.append("     sale_membersigning ms,");
		sql.append("     cm_room r,");
		sql.append("     mem_member m");
		sql.append(" WHERE");
		sql.append("     m.pkMemberSigning = ms.pkMemberSigning");
		sql.append(" AND r.pkRoom = ms.pkRoom");
		sql.append(" AND r.pkBuilding = b.pkBuilding");
		// There is no DISTINCT, so two members living in the same building return that building's
		// key twice.
		sql.append(" AND m.pkMember in :memlist");
		List<BigInteger> obj = getSession().createSQLQuery(sql.toString())
				.setParameterList("memlist", memList).list();
		for (BigInteger o : obj) {
			result.add(Long.valueOf(o.toString()));
		}
		return result;
	}

	@Override
	public List<ElcmsUser> querySecretaryByPkBuilding(List<Long> pkBuilding) {
		List<ElcmsUser> list = new ArrayList<ElcmsUser>();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT DISTINCT");
		sql.append("     u.pkUser,");
		sql.append("     u.`name`");
		sql.append("FROM");
		sql.append("     sm_user_building ub,");
		sql.append("     sm_user_role ur,");
		sql.append("     sm_user u");
		sql.append(" WHERE");
		sql.append("     ub.pkUser = u.pkUser");
		sql.append(" AND u.pkUser = ur.pkUser");
		// A user is kept only when holding at least one role in the set and none outside it; a
		// user with roles 6 and 20 stays, while one with 6 plus any other id is dropped.
		sql.append(" AND ur.pkRole in (6, 20, 21, 22)");
		sql.append(" AND ur.pkUser not in (select pkUser from sm_user_role where pkRole not in (6, 20, 21, 22))");
		// Sealed users are left out, and DISTINCT stops a user assigned to several buildings or
		// roles from appearing more than once.
		sql.append(" AND u.seal is false ");
		sql.append(" AND ub.pkBuilding in :pkBuilding");
		List<Object[]> obj = getSession().createSQLQuery(sql.toString())
				.setParameterList("pkBuilding", pkBuilding).list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			ElcmsUser user = new ElcmsUser();
			user.setPkUser(Long.valueOf(o[0].toString()));
			user.setName(o[1].toString());
			list.add(user);
		}
		
		return list;
	}

}
