/*
 * Hibernate repository for MemberConcern records; all behaviour is inherited from the generic
 * base, which the constructor binds to the MemberConcern class.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IMemberConcernDao;
import com.evvirio.elcms.life.model.MemberConcern;

import org.springframework.stereotype.Repository;

@Repository
public class MemberConcernDaoHibernate extends GenericDaoHibernate<MemberConcern, Long>
                                       implements IMemberConcernDao {
  public MemberConcernDaoHibernate() {
    super(MemberConcern.class);
  }
}
