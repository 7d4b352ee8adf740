/*
 * Service for membership transfer records built on the generic manager base.
 * updatePrevContractStatus hands a contract's status update to the transfer DAO. It then reads
 * that contract back through the contract DAO and returns the query's result list.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.dao.IMembershipContractDao;
import com.evvirio.elcms.sale.dao.IMembershipTransferDao;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.MembershipTransfer;
import com.evvirio.elcms.sale.service.IMembershipTransferManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MembershipTransferManagerImpl extends GenericManagerImpl<MembershipTransfer, Long> implements IMembershipTransferManager {
	
	@Autowired
	private IMembershipTransferDao membershipTransferDao;
	
	@Autowired
	private IMembershipContractDao membershipContractDao;
	

	/**
	 * Only the inherited dao is set here; the typed membershipTransferDao field is injected on its
	 * own.
	 */
	@Autowired
	public void setMembershipTransferDao(IMembershipTransferDao dao) {
        this.dao = dao;
    }
	@Override
	public List<MembershipContract> updatePrevContractStatus(Long pkMembershipContract){
		membershipTransferDao.updatePrevContractStatus(pkMembershipContract);
		MembershipContract m = new MembershipContract();
		m.setPkMembershipContract(pkMembershipContract);
		return membershipContractDao.query(m);
	}

}
