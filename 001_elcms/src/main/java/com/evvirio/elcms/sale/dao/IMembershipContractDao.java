/*
 * Membership contract persistence on the generic Long-keyed DAO. It adds a query returning raw
 * BigInteger ids, contract views for a list of ids, and equity-person views filtered by member
 * type, date range, customer code and name. It also adds an update that unlinks a card owner.
 */
package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.view.EquityPersonView;
import com.evvirio.elcms.sale.model.view.MembershipContractView;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

/**
 * 会员卡承租信息
 */
public interface IMembershipContractDao extends IGenericDao<MembershipContract, Long> {

	// 查询未签约客户
	List<BigInteger> queryNotSign();
	
	// 根据持卡人ID解除持卡人跟会籍卡的关联
	void removeCardowner(Long cardownerId);
	
	List<MembershipContractView> membershipcontractPksSetMembershipContractView(List<Long> ids);
	
	/**
	 * 未办理调房的合同
	 * @return
	 */
	List<MembershipContract> queryUnChangeRoomHisCon();
	
	List<EquityPersonView> queryPersonalCardOwner(Long memberTypeId, Date startDate, Date endDate, 
			String customerCode, String custoemrName);
}
