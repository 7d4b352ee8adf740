/*
 * Stores membership-contract card fees, passes a yearly summary straight to the DAO, and widens
 * query so that a condition on fee details returns the matched fees fetched again by key.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IMemberShipContractFeesDao;
import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.service.IDepositService;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.report.vo.MembershipContractFeesSummary;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会籍卡费服务类
 *
 */
@Service
public class MemberShipContractFeesServiceImpl extends GenericManagerImpl<MemberShipContractFees, Long> implements IMemberShipContractFeesService {

	/**
	 * This setter is the only place the typed DAO field gets its value, alongside the inherited
	 * dao.
	 */
	@Autowired
	public void setDao(IMemberShipContractFeesDao dao) {
		this.dao = dao;
		this.memberShipContractFeesDao = dao;
	}

	private IMemberShipContractFeesDao memberShipContractFeesDao;

	@Autowired
	private IDepositService depositService;
    @Autowired
    private IMembershipContractManager membershipContractManager;

	@Override
	public List<MembershipContractFeesSummary> summary(String year) {
		return memberShipContractFeesDao.summary(year);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MemberShipContractFees> query(MemberShipContractFees cond) {
		// When the condition carries fee details, the keys from the first query feed a second
		// query under pkMembershipContractFeesIn with the same fetchProperties. The second query
		// sets only those two properties, so the caller's other conditions act only through the
		// first step. Example: if the first query finds fees 3 and 7, the second asks for keys [3,
		// 7].
		List<MemberShipContractFees> result=super.query(cond);
		if(CollectionUtils.isNotEmpty(cond.getFeesdetails())) {
			MemberShipContractFees newCond = new MemberShipContractFees();
			PropertyUtils.setProperty(newCond, "fetchProperties", PropertyUtils.getProperty(cond, "fetchProperties"));
			PropertyUtils.setProperty(newCond, "pkMembershipContractFeesIn", result.stream().map(fees->fees.getPkMembershipContractFees()).collect(Collectors.toList()));
			return super.query(newCond);
		}
		else return result;
	}
}
