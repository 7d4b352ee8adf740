/*
 * Runs the building-and-role user query for IElcmsUserDao, using the Hibernate session that
 * GenericDaoHibernate provides.
 */
package com.evvirio.elcms.system.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.system.dao.IElcmsUserDao;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 社区用户信息
 */
@Repository
public class ElcmsUserDaoHibernate extends GenericDaoHibernate<ElcmsUser, Long> implements IElcmsUserDao {
    public ElcmsUserDaoHibernate() {
        super(ElcmsUser.class);
    }

    @Override
    public List<ElcmsUser> queryUsersByBuilding(Long pkBuilding, Long pkRole) {
        List<ElcmsUser> users = new ArrayList<ElcmsUser>();
        // distinct is needed because joining both roles and buildings can return one user several
        // times; the not in (1,2) clause filters only the joined role, so a pkRole of 1 or 2
        // yields no rows.
        String hql =
                        "select distinct u from ElcmsUser u join u.roles r join u.buildings b where r.pkRole not in (1,2) "
                                        + "and b.pkBuilding=:pkBuilding and r.pkRole=:pkRole";
        users.addAll(getSession().createQuery(hql).setParameter("pkBuilding", pkBuilding).setParameter("pkRole", pkRole).list());
        // 去掉拥有角色1、2、7中任一个的用户
        Iterator<ElcmsUser> it = users.iterator();
        // Checks all of each user's roles, not just the matched one: a user with roles 5 and 7 who
        // is found for pkRole 5 is dropped here.
        while (it.hasNext()) {
            ElcmsUser u = it.next();
            for (Role r : u.getRoles()) {
                int pkR = r.getPkRole().intValue();
                if (pkR == 1 || pkR == 2 || pkR == 7) {
                    it.remove();
                    break;
                }
            }
        }
        return users;
    }
}
