/*
 * Hibernate repository for night secretary sign records, with one lookup that fetches every record
 * for a given work date.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.INightSecretarySignDao;
import com.evvirio.elcms.life.model.NightSecretarySign;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class NightSecretarySignDaoHibernate extends GenericDaoHibernate<NightSecretarySign, Long>
                                               implements INightSecretarySignDao {

  public NightSecretarySignDaoHibernate() {
    super(NightSecretarySign.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<NightSecretarySign> getNightSecretarySignByDate(Date workDate) {
    // Tests workDate for equality through a positional parameter; there is no sorting, and an
    // unmatched date yields an empty list.
    return this.getSession().createQuery("from NightSecretarySign where workDate = ? ")
    		.setParameter(0, workDate)
    		.list();
  }

}
