/*
 * Extends IGenericManager typed by Character and Long, with a list query by member id and a list
 * save for one member id.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.Character;

import java.util.List;

/**
 * 个性化操作类：
 *
 */
public interface ICharacterManager extends IGenericManager<Character, Long> {

	List<Character> queryByPKMember(Long memberId);
	
	List<Character> saveByPKMember(List<Character> characters, Long memberId);
}
