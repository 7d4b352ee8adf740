/*
 * Hibernate repository for MemberConcernSet records, implemented entirely by the generic base DAO
 * once the constructor supplies the entity class for its queries.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IMemberConcernSetDao;
import com.evvirio.elcms.life.model.MemberConcernSet;

import org.springframework.stereotype.Repository;

@Repository
public class MemberConcernSetDaoHibernate extends GenericDaoHibernate<MemberConcernSet, Long>
                                          implements IMemberConcernSetDao {
  public MemberConcernSetDaoHibernate() {
    super(MemberConcernSet.class);
  }
}
