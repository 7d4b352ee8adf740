/*
 * Hibernate data access for Wares, registered as a Spring repository; all of its behaviour comes
 * from the generic base class.
 */
package com.evvirio.elcms.consume.dao.hibernate;

import com.evvirio.elcms.consume.dao.IWaresDao;
import com.evvirio.elcms.consume.model.Wares;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * 商品资料
 *
 */
@Repository
public class WaresDaoHibernate extends GenericDaoHibernate<Wares, Long> implements IWaresDao{
	/**
	 * Hands the entity class to the generic base, which uses it to decide which mapped type it
	 * queries and saves.
	 */
	public WaresDaoHibernate() {
		super(Wares.class);
	}	
}
