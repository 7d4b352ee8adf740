/*
 * Manages character records kept per member. It offers a lookup by member key and a replace-all
 * save that deletes the member's old records before saving the new list.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.ICharacterDao;
import com.evvirio.elcms.health.model.Character;
import com.evvirio.elcms.health.service.ICharacterManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CharacterManagerImpl extends GenericManagerImpl<Character, Long>
	implements ICharacterManager {

	/**
	 * The same DAO is held as the inherited dao and in this typed field. The typed field is needed
	 * for the member-key query.
	 */
	private ICharacterDao characterDao;
	
	@Autowired
	public void setCharacterDao(ICharacterDao dao) {
		this.dao = dao;
		characterDao = dao;
	}

	@Override
	public List<Character> queryByPKMember(Long pkMember) {
		return characterDao.queryByPKMember(pkMember);
	}

	/**
	 * Deletion runs first, so the member ends with exactly the saved list. An empty list removes
	 * all records and returns an empty list. pkMember only selects what to delete, so the member
	 * link on each new record must come from the caller.
	 */
	@Override
	public List<Character> saveByPKMember(List<Character> Characters,
			Long pkMember) {
		List<Character> result = new ArrayList<Character>();
		List<Character> oldCharacters = queryByPKMember(pkMember);
		if (oldCharacters != null) {
			for (Character character : oldCharacters) {
				dao.remove(character);
			}
		}
		for (Character character : Characters) {
				Character temp =characterDao.save(character);
				result.add(temp);
		}
		return result;
	}

}
