/*
 * Data access for MemberServicePackage records, adding a query by member, effective state and two
 * dates, plus a report query returning MemberServiceItemSurplus rows filtered by room, package
 * state, dates, package name, package and item.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.MemberServicePackage;
import com.evvirio.elcms.report.vo.MemberServiceItemSurplus;

import java.util.Date;
import java.util.List;

public interface IMemberServicePackageDao extends IGenericDao<MemberServicePackage,Long>{

	public List<MemberServicePackage>queryByEffectiveState(Long pkMember,String effectiveState,Date AppointedPro,Date end);
	
	public List<MemberServiceItemSurplus> queryMemeberPackageCondition(Long pkroom,String packageState,Date start,Date end,String pkpackagename,Long pkPackage,Long pkItem);
}
