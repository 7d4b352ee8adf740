/*
 * AccompanyPerson service on top of generic CRUD, adding a lookup by a member sign string and a
 * save that returns the entity.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.AccompanyPerson;

import java.util.List;

public interface IAccompanyPersonManager extends IGenericManager<AccompanyPerson, Long> {
	List<AccompanyPerson> queryByMemberSign(String memberSign) ;
	AccompanyPerson saveAccompanyPerson(AccompanyPerson ap);

	/**
	 * The member key arrives as a String, not the Long key type used by the manager.
	 */
	List<AccompanyPerson> setAccompanyPerson(AccompanyPerson ap,String memberPK);
}
