/*
 * Membership card service whose queries all go to a single IMemberShipCardDao. The setter stores
 * it in both the inherited generic dao field and a typed field. The typed field serves the
 * card-specific lookups: by keys, cards not yet member-signed, by status, by card type, and the
 * personal info linked to a card.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.dao.IMemberShipCardDao;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberShipCardManagerImpl extends GenericManagerImpl<MemberShipCard, Long> implements IMemberShipCardManager {
	/**
	 * Set in the same setter as the inherited dao, so generic and card-specific calls reach the
	 * same DAO.
	 */
	private IMemberShipCardDao memberShipCardDao;
	@Autowired
	public void setMemberShipCardDao(IMemberShipCardDao dao){
		this.dao = dao;
		this.memberShipCardDao = dao;
	}
	@Override
	public List<MemberShipCard> queryByPKs(String[] pks) {
		return memberShipCardDao.queryByPKs(pks);
	}
	@Override
	public List<MemberShipCard> queryNotMemSigned() {
		return memberShipCardDao.queryNotMemSigned();
	}
	@Override
	public List<MemberShipCard> queryCardByStatus(String status) {
		return memberShipCardDao.queryCardByStatus(status);
	}
	@Override
	public List<MemberShipCard> queryCardByCardType(MemberShipCard cond) {
		return memberShipCardDao.queryCardByCardType(cond) ;
	}
	@Override
	public List<PersonalInfo> queryName(Long pkMemberShipCard) {
		return memberShipCardDao.queryName(pkMemberShipCard);           

	}
}
