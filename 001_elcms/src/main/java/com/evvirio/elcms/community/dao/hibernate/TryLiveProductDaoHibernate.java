/*
 * Spring repository for TryLiveProduct entities; all operations are inherited from
 * GenericDaoHibernate bound to TryLiveProduct.class.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.ITryLiveProductDao;
import com.evvirio.elcms.community.model.TryLiveProduct;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class TryLiveProductDaoHibernate extends GenericDaoHibernate<TryLiveProduct, Long> implements ITryLiveProductDao{

	public TryLiveProductDaoHibernate() {
		super(TryLiveProduct.class);
	}

}
