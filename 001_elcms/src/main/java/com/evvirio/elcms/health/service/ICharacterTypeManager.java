package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.CharacterType;

/**
 * 个性化类型操作类：
 * 
 */
public interface ICharacterTypeManager extends IGenericManager<CharacterType, Long> {

}
