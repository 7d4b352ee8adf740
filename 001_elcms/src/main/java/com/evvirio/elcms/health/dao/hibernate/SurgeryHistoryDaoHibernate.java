/*
 * Hibernate repository for SurgeryHistory that adds one HQL lookup of a member's surgery history
 * entries by member key.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.ISurgeryHistoryDao;
import com.evvirio.elcms.health.model.SurgeryHistory;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SurgeryHistoryDaoHibernate extends GenericDaoHibernate<SurgeryHistory, Long> implements ISurgeryHistoryDao{

	public SurgeryHistoryDaoHibernate() {
		super(SurgeryHistory.class);
	}

	@Override
	public List<SurgeryHistory> queryByPKMember(Long pkMember) {
		// pkMember is matched as an entity property; a member without entries gets an empty list.
		return this.getSession()
				.createQuery("from SurgeryHistory where pkMember = :pkMember")
				.setParameter("pkMember", pkMember)
				.list();
	}
}
