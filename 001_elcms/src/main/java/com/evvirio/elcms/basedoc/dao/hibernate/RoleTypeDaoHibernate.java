/*
 * Hibernate repository for RoleType that also maps a role type to users. It first collects the
 * role ids of the matching role types, then loads the distinct users holding any of them, and
 * finally drops users who also hold role 1, 2 or 7.
 */
package com.evvirio.elcms.basedoc.dao.hibernate;

import com.evvirio.elcms.basedoc.dao.IRoleTypeDao;
import com.evvirio.elcms.basedoc.model.RoleType;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RoleTypeDaoHibernate extends GenericDaoHibernate<RoleType, Long> implements IRoleTypeDao {

	public RoleTypeDaoHibernate() {
		super(RoleType.class);
	}

	public List<ElcmsUser> queryUsersByRoleType(RoleType.Type roleType) {
		List<ElcmsUser> users = new ArrayList<ElcmsUser>();

		RoleType cond = new RoleType();
		cond.setType(roleType);

		// The probe has only its type set before it is handed to the inherited query method.
		List<RoleType> roleTypeList = query(cond);
		List<Long> roleList = new ArrayList<Long>();
		for (RoleType rt : roleTypeList) {
			roleList.add(rt.getRole().getPkRole());
		}
		// No linked roles means no users, and returning here avoids running the query with an
		// empty IN list.
		if (roleList.isEmpty()) {
			return users;
		}
		String hql = "select distinct u from User u join u.roles r where r.pkRole not in (1,2) and r.pkRole in :roleList";
		users.addAll(this.getSession().createQuery(hql).setParameterList("roleList", roleList).list());

		// 去掉拥有角色1、2或7的用户
		Iterator<ElcmsUser> it = users.iterator();
		// The HQL filter applies to each joined role row, so a user with roles {2,5} still matches
		// through role 5. For example, roles {5,7} with roleList [5] pass the query but are
		// removed here, through the iterator so the list is not modified during iteration.
		while (it.hasNext()) {
			ElcmsUser user = it.next();
			for (Role role : user.getRoles()) {
				int pkR = role.getPkRole().intValue();
				if (pkR == 1 || pkR == 2 || pkR == 7) {
					it.remove();
					break;
				}
			}
		}

		return users;
	}

}
