/*
 * Manager for character types that adds nothing to the generic operations. The autowired setter
 * wires the character-type DAO into the inherited dao field.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.ICharacterTypeDao;
import com.evvirio.elcms.health.model.CharacterType;
import com.evvirio.elcms.health.service.ICharacterTypeManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CharacterTypeManagerImpl extends GenericManagerImpl<CharacterType, Long> implements
	ICharacterTypeManager {
	@Autowired
	public void setDao(ICharacterTypeDao dao) {
		this.dao = dao;
	}

}
