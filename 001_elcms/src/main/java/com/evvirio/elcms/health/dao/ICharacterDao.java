/*
 * Generic data access for the health model's Character, plus a per-member list query.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.List;

/**
 * The entity is fully qualified because a bare Character would resolve to java.lang.Character.
 */
public interface ICharacterDao extends IGenericDao<com.evvirio.elcms.health.model.Character, Long> {

	List<com.evvirio.elcms.health.model.Character> queryByPKMember(Long pkMember);
}
