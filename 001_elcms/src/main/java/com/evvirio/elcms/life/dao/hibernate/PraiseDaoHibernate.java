/*
 * Hibernate repository for Praise records; it binds the generic base DAO to the Praise class and
 * adds nothing else.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IPraiseDao;
import com.evvirio.elcms.life.model.Praise;

import org.springframework.stereotype.Repository;

@Repository
public class PraiseDaoHibernate extends GenericDaoHibernate<Praise,Long> implements IPraiseDao {

  public PraiseDaoHibernate() {
    super(Praise.class);
  }

}
