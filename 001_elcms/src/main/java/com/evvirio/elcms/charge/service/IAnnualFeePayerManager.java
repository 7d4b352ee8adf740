package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Member;

/**
 * 年度费付款人服务接口
 */
public interface IAnnualFeePayerManager extends IGenericManager<Payer, Long> {

	/**
	 * 开启年度费付款人
	 * 
	 * @param id
	 *            : 年度费付款人ID
	 */
	Payer open(Long id);

	/**
	 * 关闭年度费付款人
	 * 
	 * @param id
	 *            : 年度费付款人ID
	 */
	Payer close(Long id);

	/**
	 * 保存年度费付款人
	 * 
	 * @param payer
	 * @param personalInfo
	 * @param contractId
	 * @param member
	 * @param memberId
	 * @return
	 */
	Payer savePayer(Payer payer, PersonalInfo personalInfo, Long contractId,
			Member member, Long memberId);
}
