/*
 * Hibernate data access for ECG picture records, ordering criteria queries by ascending collection
 * date and adding a lookup of the most recent picture for one card number.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.device.etcomm.dao.IEcgPictureDao;
import com.evvirio.elcms.device.etcomm.model.EcgPicture;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IEcgPictureDao} and model object.
 * 
 */
@Repository
public class EcgPictureDaoHibernate extends GenericDaoHibernate<EcgPicture, Long>
        implements IEcgPictureDao {
    
    public EcgPictureDaoHibernate() {
        super(EcgPicture.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(EcgPicture cond) {
        return super.prepareQueryCriteria(cond).addOrder(Order.asc("collectdate"));
    }

	@Override
	public EcgPicture lastEcgPicture(String idCardNo) {
		// The subquery finds the latest collectdate for the card, and the outer query returns
		// every picture with that card and that exact date; the same named parameter is bound once
		// and used in both places.
		String hql = "from EcgPicture p where p.cardId = :cardId "
				+ "and collectdate = (select max(collectdate) from EcgPicture p1 where p1.cardId = :cardId)";
		@SuppressWarnings("unchecked")
		List<EcgPicture> list = getSession().createQuery(hql).setParameter("cardId", idCardNo).list();
		// Returns null when the card has no pictures; when several share the latest date, the
		// first row is returned, and the query sets no order among those rows.
		return list.isEmpty() ? null : list.get(0);
	}

}
