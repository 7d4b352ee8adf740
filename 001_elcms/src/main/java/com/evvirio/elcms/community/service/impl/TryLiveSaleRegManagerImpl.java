/*
 * Manages sale registrations of trial-living members and keeps the status of their membership
 * cards in step. Saving a registration marks its card Contracted. Moving an edited registration to
 * a different card frees the card it held. Removing a registration frees its card and detaches it
 * before deletion. The queries narrow results to contracted experience cards or to one
 * registration per card.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.ITryLiveSaleRegDao;
import com.evvirio.elcms.community.dao.ITryLivingDao;
import com.evvirio.elcms.community.model.TryLiveSaleReg;
import com.evvirio.elcms.community.service.ITryLiveSaleRegManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MemberShipCardType;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TryLiveSaleRegManagerImpl extends GenericManagerImpl<TryLiveSaleReg, Long> implements
		ITryLiveSaleRegManager {

	@Autowired
	private ITryLiveSaleRegDao tryLiveSaleRegDao;
	
	@Autowired
	private IMemberShipCardManager memberShipCardManager;
	
	@Autowired
	private ITryLivingDao tryLivingDao;
	
	@Autowired
	public void setTryLiveProductsDao(ITryLiveSaleRegDao dao) {
		this.dao = dao;
	}

	@Override
	public TryLiveSaleReg save(TryLiveSaleReg object) {
		// The registration must carry a card. A null card fails when its status is set, or earlier
		// in the key comparison during an edit.
		MemberShipCard membershipCard=object.getPkMembershipCard();
		// An edit that moves the registration to another card frees the card it held, as remove does.
		if (object.getPkTryLiveSaleReg() != null) {
			// Loads the stored version, so the comparison uses the card held before this edit and
			// not the incoming one.
			MemberShipCard oldCard=tryLiveSaleRegDao.get(object.getPkTryLiveSaleReg()).getPkMembershipCard();
			if (oldCard != null && !oldCard.getPkMemberShipCard().equals(membershipCard.getPkMemberShipCard())) {
				oldCard.setCardStatus(MemberShipCard.CardStatus.Free);
				oldCard.setToBeStatus(MemberShipCard.ToBeStatus.Normal);
				memberShipCardManager.save(oldCard);
			}
		}
		membershipCard.setCardStatus(MemberShipCard.CardStatus.Contracted);
		membershipCard.setToBeStatus(MemberShipCard.ToBeStatus.Normal);
		// The card is saved before the registration and the returned instance is attached, so the
		// registration references the persisted card.
		membershipCard=(MemberShipCard) memberShipCardManager.save(membershipCard);
		object.setPkMembershipCard(membershipCard);
		return super.save(object);
	}

	@Override
	public List<TryLiveSaleReg> queryOfCardDistinct(TryLiveSaleReg saleRegCond) {
		List<TryLiveSaleReg> saleRegs = super.query(saleRegCond);
		Map<Long, TryLiveSaleReg> saleRegMap = new HashMap<Long, TryLiveSaleReg>();
		for (TryLiveSaleReg tryLiveSaleReg : saleRegs) {
			MemberShipCard shipCard = tryLiveSaleReg.getPkMembershipCard();
			if (shipCard != null && shipCard.getPkMemberShipCard() != null) {
				saleRegMap.put(shipCard.getPkMemberShipCard(), tryLiveSaleReg);
			}
		}
		return Arrays.asList(saleRegMap.values().toArray(new TryLiveSaleReg[0]));
	}
	
	@Override
	public List<TryLiveSaleReg> queryList(TryLiveSaleReg cond) {
		MemberShipCard card=new MemberShipCard();
		card.setCardStatus(MemberShipCard.CardStatus.Contracted);
		MemberShipCardType cardType=new MemberShipCardType();
		cardType.setIsExperience(true);
		card.setCardType(cardType);
		cond.setPkMembershipCard(card);
		return super.query(cond);
	}
	
	@Override
	public void remove(Long pkTryLiveSaleReg) {
		// The registration must exist and hold a card, because the card is freed before the
		// delete.
		TryLiveSaleReg tryLiveSaleReg=(TryLiveSaleReg) tryLiveSaleRegDao.get(pkTryLiveSaleReg);
		MemberShipCard membershipCard=tryLiveSaleReg.getPkMembershipCard();
		membershipCard.setCardStatus(MemberShipCard.CardStatus.Free);
		membershipCard.setToBeStatus(MemberShipCard.ToBeStatus.Normal);
		memberShipCardManager.save(membershipCard);
		// The card link is cleared before the delete so that removing the registration does not
		// carry over to the card that was just freed.
		tryLiveSaleReg.setPkMembershipCard(null);
		super.remove(tryLiveSaleReg);
	}

	// 查询批次下的销售登记
	@Override
	public TryLiveSaleReg queryByBatch(Long pkTryLiveBatch) {
		// Lookup is left entirely to the DAO, and it returns a single registration for the batch
		// key.
		return tryLiveSaleRegDao.queryByBatch(pkTryLiveBatch);
	}

}
