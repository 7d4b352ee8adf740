/*
 * Hibernate data access for the health model Character entity, plus an HQL lookup of all entries
 * for one member.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.ICharacterDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CharacterDaoHibernate extends GenericDaoHibernate<com.evvirio.elcms.health.model.Character, Long> implements ICharacterDao {
	public CharacterDaoHibernate() {
		super(com.evvirio.elcms.health.model.Character.class);
	}
	  
	@Override
	public List<com.evvirio.elcms.health.model.Character> queryByPKMember(Long pkMember) {
		// The HQL entity name Character is the mapped model class. Positional parameter 0 binds
		// pkMember, and an empty list comes back when nothing matches.
		return getSession().createQuery("from Character where pkMember = ?").setParameter(0, pkMember).list();
	}

}
