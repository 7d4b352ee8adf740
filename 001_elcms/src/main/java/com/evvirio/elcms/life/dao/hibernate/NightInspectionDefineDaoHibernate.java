/*
 * Hibernate repository for NightInspectionDefine entries that keeps the generic filtering but
 * sorts criteria query results by code.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.INightInspectionDefineDao;
import com.evvirio.elcms.life.model.NightInspectionDefine;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class NightInspectionDefineDaoHibernate extends GenericDaoHibernate<NightInspectionDefine, Long>
                                               implements INightInspectionDefineDao {

  public NightInspectionDefineDaoHibernate() {
    super(NightInspectionDefine.class);
  }

  @Override
  protected Criteria prepareQueryCriteria(NightInspectionDefine cond) {
     // Ascending order on code is appended after the filters built from cond, so results with
     // equal codes keep no guaranteed order relative to each other.
     return super.prepareQueryCriteria(cond)
    		 .addOrder(Order.asc("code"));
  }

}
