/*
 * Hibernate data access for BuyMedicinePaper entities, with all operations inherited from the
 * generic DAO bound in the constructor.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IBuyMedicinePaperDao;
import com.evvirio.elcms.health.model.BuyMedicinePaper;

import org.springframework.stereotype.Repository;

@Repository
public class BuyMedicinePaperDaoHibernate extends GenericDaoHibernate<BuyMedicinePaper, Long> implements IBuyMedicinePaperDao {
	public BuyMedicinePaperDaoHibernate() {
		super(BuyMedicinePaper.class);
	}
}
