/*
 * Hibernate DAO for ContactRecord entities keyed by Long; its only member is the constructor,
 * which binds GenericDaoHibernate to the ContactRecord class.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IContactRecordDao;
import com.evvirio.elcms.sale.model.ContactRecord;

import org.springframework.stereotype.Repository;

@Repository
public class ContactRecordDaoHibernate extends GenericDaoHibernate<ContactRecord, Long> implements
		IContactRecordDao {

	public ContactRecordDaoHibernate() {
		super(ContactRecord.class);
	}

}
