/*
 * Generic data access for CharacterType entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.CharacterType;

public interface ICharacterTypeDao extends IGenericDao<CharacterType, Long> {

}
