/*
 * Hibernate repository for FamilyCommunication records; it only binds the generic base DAO to that
 * entity class, so save, load and query behaviour is inherited unchanged.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IFamilyCommunicationDao;
import com.evvirio.elcms.life.model.FamilyCommunication;

import org.springframework.stereotype.Repository;

@Repository
public class FamilyCommunicationDaoHibernate extends GenericDaoHibernate<FamilyCommunication, Long>
                                             implements IFamilyCommunicationDao {
  
  public FamilyCommunicationDaoHibernate() {
    super(FamilyCommunication.class);
  }
}
