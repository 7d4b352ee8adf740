/*
 * Hibernate repository for a member's taste preferences, with a lookup by member key and a removal
 * of all of one member's entries.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IPreferTasteDao;
import com.evvirio.elcms.life.model.PreferTaste;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PreferTasteDaoHibernate extends GenericDaoHibernate<PreferTaste,Long> implements IPreferTasteDao {

  public PreferTasteDaoHibernate() {
    super(PreferTaste.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<PreferTaste> queryByMemberPK(Long pkMember) {
    return this.getSession().createQuery("from PreferTaste where pkMember = ?").setParameter(0, pkMember).list();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void deleteByPKMember(Long pkMember) {
    // Uses the same HQL filter as the lookup; each entity found is passed to Session.delete, and
    // the deletes run when the session flushes.
    List<PreferTaste> list=this.getSession().createQuery("from PreferTaste where pkMember = ?").setParameter(0, pkMember).list();
    for(PreferTaste pt:list){
      this.getSession().delete(pt);
    }
  }
}
