/*
 * Hibernate data access for CharacterType entities, with all operations inherited from the generic
 * DAO bound in the constructor.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.ICharacterTypeDao;
import com.evvirio.elcms.health.model.CharacterType;

import org.springframework.stereotype.Repository;

@Repository
public class CharacterTypeDaoHibernate extends GenericDaoHibernate<CharacterType, Long> implements ICharacterTypeDao {
	public CharacterTypeDaoHibernate() {
		super(CharacterType.class);
	}
}
