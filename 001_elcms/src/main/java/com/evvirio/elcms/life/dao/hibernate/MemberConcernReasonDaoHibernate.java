/*
 * Hibernate repository for MemberConcernReason records that adds no methods of its own; the
 * generic base, bound to this entity class in the constructor, does all persistence.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IMemberConcernReasonDao;
import com.evvirio.elcms.life.model.MemberConcernReason;

import org.springframework.stereotype.Repository;

@Repository
public class MemberConcernReasonDaoHibernate extends GenericDaoHibernate<MemberConcernReason, Long>
                                             implements IMemberConcernReasonDao {

  public MemberConcernReasonDaoHibernate() {
    super(MemberConcernReason.class);
  }
}
