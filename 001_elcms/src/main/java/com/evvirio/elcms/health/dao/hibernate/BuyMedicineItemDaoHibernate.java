/*
 * Hibernate data access for BuyMedicineItem entities, with all operations inherited from the
 * generic DAO bound in the constructor.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IBuyMedicineItemDao;
import com.evvirio.elcms.health.model.BuyMedicineItem;

import org.springframework.stereotype.Repository;

@Repository
public class BuyMedicineItemDaoHibernate extends GenericDaoHibernate<BuyMedicineItem, Long> implements IBuyMedicineItemDao {
	public BuyMedicineItemDaoHibernate() {
		super(BuyMedicineItem.class);
	}
}
