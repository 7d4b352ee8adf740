/*
 * Stores director entities through the generic Hibernate base and adds a native query listing the
 * members that have a director assigned.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IDirectorDao;
import com.evvirio.elcms.member.model.Director;
import com.evvirio.elcms.member.model.Member;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DirectorDaoHibernate extends GenericDaoHibernate<Director, Long> implements IDirectorDao {

	public DirectorDaoHibernate() {
		super(Director.class);
	}

	@Override
	public List<Member> queryPkMember() {
		List<Member> list = new ArrayList<Member>();
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append(" pkMember ");
		sql.append(" FROM ");
		sql.append(" mem_member ");
		sql.append(" WHERE ");
		sql.append(" pkDirector is not null ");

		List<Object> obj = getSession().createSQLQuery(sql.toString()).list();
		for (int i = 0; i < obj.size(); i++) {
			Member member = new Member();
			// Each raw key is turned to text, parsed as an Integer and widened to long, so a key
			// must fit in int range; for example 42 becomes 42L.
			member.setPkMember((long) Integer.valueOf(obj.get(i).toString()).intValue());
			list.add(member);
		}
		return list;
	}
}
