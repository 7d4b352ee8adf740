/*
 * Membership card persistence on the generic Long-keyed DAO. It adds card lookups by an array of
 * keys, by status and by card type, plus a PersonalInfo query by card type id.
 */
package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.MemberShipCard;

import java.util.List;

public interface IMemberShipCardDao extends IGenericDao<MemberShipCard, Long> {

	List<MemberShipCard> queryByPKs(String[] pks);
	
	List<MemberShipCard> queryNotMemSigned();
	
	List<MemberShipCard> queryCardByStatus(String status);

	List<MemberShipCard> queryCardByCardType(MemberShipCard card);
	
	List<PersonalInfo> queryName(Long cardtypeid);
}
