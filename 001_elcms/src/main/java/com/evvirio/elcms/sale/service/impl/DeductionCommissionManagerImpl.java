/*
 * Saves deduction commission settings while refusing a second entry with the same card type,
 * check-in type and effective date. datecheck1 saves an edited entry directly when those three
 * values are unchanged. In every other case avoidReapet1 queries for matching entries and returns
 * an "already exists" Msg if any are found, otherwise it saves and returns a "saved successfully"
 * Msg.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.dao.IDeductionCommissionDao;
import com.evvirio.elcms.sale.model.DeductionCommission;
import com.evvirio.elcms.sale.model.MemberShipCardType;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.service.IDeductionCommissionManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeductionCommissionManagerImpl extends
		GenericManagerImpl<DeductionCommission, Long> implements
		IDeductionCommissionManager {

	public DeductionCommissionManagerImpl() {
		super();
	}

	@Autowired
	public void setDeductionCommissionDao(IDeductionCommissionDao dao) {
		this.dao = dao;
	}

	@Override
	public Msg datecheck1(DeductionCommission cond) {
		MemberShipCardType cardType = cond.getCardType();
		MembershipContract.CheckInType checkInType = cond.getCheckInType();
		Date effectivedate = cond.getEffectivedate();
		// For an existing entry, the stored card type key, check-in type and effective date
		// (compared to the millisecond) are checked against the submitted ones.
		if (cond.getPkDeductionCommission() != null) {
			DeductionCommission deductCom = this.get(cond
					.getPkDeductionCommission());
			if (deductCom.getCardType().getPkMemberShipCardType()
					.equals(cardType.getPkMemberShipCardType())
					&& deductCom.getCheckInType().equals(checkInType)
					&& deductCom.getEffectivedate().getTime() == effectivedate
							.getTime()) {
				// The key fields are unchanged, so the duplicate check is skipped; otherwise it
				// would find the entry itself and refuse the save.
				this.save(cond);
				return new Msg("保存成功");
			}
			return avoidReapet1(cond, cardType, checkInType, effectivedate);
		} else {
			return avoidReapet1(cond, cardType, checkInType, effectivedate);
		}
	}

	private Msg avoidReapet1(DeductionCommission cond,
			MemberShipCardType cardType, MembershipContract.CheckInType checkInType,
			Date effectivedate) {
		DeductionCommission deductCom1 = new DeductionCommission();
		deductCom1.setCardType(cardType);
		deductCom1.setCheckInType(checkInType);
		deductCom1.setEffectivedate(effectivedate);
		// The same date is also set as effectivedateEnd, a query property set by name, so the
		// condition uses one date on both of its date properties.
		PropertyUtils.setProperty(deductCom1, "effectivedateEnd", effectivedate);
		List<DeductionCommission> deductCom2 = this.query(deductCom1);
		// Any match blocks the save, including a different entry that already has the values an
		// edited entry is changing to.
		if (deductCom2.size() != 0) {
			return new Msg("已存在");
		}
		this.save(cond);
		return new Msg("保存成功");
	}
}
