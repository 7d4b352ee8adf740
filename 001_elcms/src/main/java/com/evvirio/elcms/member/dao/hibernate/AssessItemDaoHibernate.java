/*
 * Gives Assessitem entities the inherited generic Hibernate persistence with no queries of its
 * own, passing the entity class to the base.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IAssessItemDao;
import com.evvirio.elcms.member.model.Assessitem;

import org.springframework.stereotype.Repository;

@Repository
public class AssessItemDaoHibernate extends GenericDaoHibernate<Assessitem, Long>
		implements IAssessItemDao {

	public AssessItemDaoHibernate() {
		super(Assessitem.class);
	}
}
