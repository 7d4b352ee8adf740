/*
 * Service for PersonalCardowner entities keyed by Long, with a bulk update and a filtered query.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;

import java.util.List;

/** 
 * @describe IPersonalCardownerManager 会籍个人Service接口
 */
public interface IPersonalCardownerManager extends IGenericManager<PersonalCardowner, Long> {

	/**
	 * Takes no arguments, so its scope is not limited by any input, and it returns an int.
	 */
	int updateAllInfoCompleteDegree();

	/**
	 * Narrows card owners by a contract entity and a name string.
	 */
	List<PersonalCardowner> queryByMembershipcontract(MembershipContract contract,String personalcardname);

}
