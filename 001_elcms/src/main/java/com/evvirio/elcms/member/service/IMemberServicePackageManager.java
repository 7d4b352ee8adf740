/*
 * MemberServicePackage service adding two date-bounded queries.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.MemberServicePackage;
import com.evvirio.elcms.report.vo.MemberPackageCondition;

import java.util.Date;
import java.util.List;

public interface IMemberServicePackageManager  extends IGenericManager<MemberServicePackage, Long> {
	/**
	 * Both Date parameters are passed through unnamed as to role.
	 */
	List<MemberServicePackage> queryByEffectiveState(Long pkServiceTemplate,String typeName, Date date, Date d);
	/**
	 * Returns MemberPackageCondition report objects, not entities, and filters by template, state,
	 * a date pair, member type, store and years.
	 */
	List<MemberPackageCondition> queryMemberPackageCondition(Long templatePK, String state,Date beginDate, Date endDate, String memberType, Long store,
			Long balanceYears);
}
