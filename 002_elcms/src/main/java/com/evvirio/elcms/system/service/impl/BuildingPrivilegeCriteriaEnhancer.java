/*
 * Restricts Hibernate criteria queries to the buildings assigned to the current user. init stores
 * the association path that leads to the building entity. enhance then joins or reuses that path
 * and adds an IN filter on pkBuilding. It skips the filter for the anonymous user and for
 * conditions that opt out of privilege checks.
 */
package com.evvirio.elcms.system.service.impl;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.CriteriaUtils;
import com.evvirio.elcms.core.dao.hibernate.ICriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.IQueryCondition;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class BuildingPrivilegeCriteriaEnhancer implements ICriteriaEnhancer {

	private String buildingPath;

	@Override
	public void init(String parameter) {
		buildingPath = parameter;
	}

	@Override
	public Criteria enhance(Criteria criteria, Object cond ) {
		if (AppContext.anonymous == AppContext.curUser()) {
			return criteria;
		}
		
		// 判断是否指定忽略权限
		if(cond instanceof IQueryCondition){
			IQueryCondition qc = (IQueryCondition) cond;
			// Only an explicit FALSE skips the filter; null or TRUE keep it.
			if(Boolean.FALSE.equals(qc.getValidatePrivilege())){
				return criteria;
			}
		}
		
		Set<Long> pkBuildings=new HashSet<>();
		// The -99 entry keeps the IN list non-empty, so a user with no buildings still gets a
		// valid IN clause.
		pkBuildings.add(-99L);
		for (Building building : ((ElcmsUser)AppContext.curUser()).getBuildings()) {
				pkBuildings.add(building.getPkBuilding());
		}
		Criteria builidngCriteria = CriteriaUtils.getOrCreateCriteria(criteria, buildingPath);
		// The restriction goes on the sub-criteria for the path, but the root criteria is what
		// gets returned to the caller.
		builidngCriteria.add(Restrictions.in("pkBuilding", pkBuildings));
		return criteria;		
	}
}
