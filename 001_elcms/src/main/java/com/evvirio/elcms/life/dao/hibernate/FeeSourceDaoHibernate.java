/*
 * Hibernate repository for FeeSource records that adds a lookup of all fee sources belonging to
 * one member.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IFeeSourceDao;
import com.evvirio.elcms.life.model.FeeSource;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FeeSourceDaoHibernate extends GenericDaoHibernate<FeeSource, Long>
                                        implements IFeeSourceDao {

  public FeeSourceDaoHibernate() {
    super(FeeSource.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<FeeSource> queryByMemberPK(Long pkMember) {
     // Uses HQL against the entity's pkMember property with a positional parameter; no ordering is
     // applied, so row order is whatever the database returns.
     return this.getSession().createQuery("from FeeSource where pkMember = ?")
    		.setParameter(0, pkMember).list();
  }

}
