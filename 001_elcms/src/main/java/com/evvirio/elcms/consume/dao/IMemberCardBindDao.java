package com.evvirio.elcms.consume.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.MemberCardBind;

/**
 * 会员卡绑定资料
 *
 */
public interface IMemberCardBindDao extends IGenericDao<MemberCardBind, Long>{
	/* 根据会员卡取会员合同主键
	 */
	Long getPkMembershipContract(Long pkMemberShipCard);
}
