/*
 * Builds a report of remaining service items grouped by member service package. The DAO returns
 * one row per package item. Rows are gathered into one view per package, whose header fields come
 * from that package's first row. The views are then sorted by effective date, earliest first. The
 * effective-state query passes straight through to the DAO.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.dao.IMemberServicePackageDao;
import com.evvirio.elcms.member.model.MemberServicePackage;
import com.evvirio.elcms.member.service.IMemberServicePackageManager;
import com.evvirio.elcms.report.vo.MemberPackageCondition;
import com.evvirio.elcms.report.vo.MemberServiceItemSurplus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberServicePackageManagerImpl extends GenericManagerImpl<MemberServicePackage, Long> implements
		IMemberServicePackageManager {

	@Autowired
	private IMemberServicePackageDao memberServicePackageDao;

	@Autowired
	public void setServiceDao(IMemberServicePackageDao dao) {
		this.dao = dao;
	}

	public List<MemberServicePackage> queryByEffectiveState(Long pkBuilding, String effective, Date start, Date end) {
		return memberServicePackageDao.queryByEffectiveState(pkBuilding, effective, start, end);
	}

	@Override
	public List<MemberPackageCondition> queryMemberPackageCondition(Long pkBuilding, String effective, Date start,
			Date end, String sc, Long pkMemberServicePackage, Long pkServiceItem) {
		List<MemberServiceItemSurplus> itemList = memberServicePackageDao.queryMemeberPackageCondition(pkBuilding,
				effective, start, end, sc, pkMemberServicePackage, pkServiceItem);
		// Grouped by `pkMemberServicePackage`. For example, rows A1, A2 and B1 become two views: A
		// with two surplus items and B with one. Name, room, package name and dates are copied
		// only from the first row of each package.
		Map<Long, MemberPackageCondition> viewMap = new HashMap<Long, MemberPackageCondition>();
		for (MemberServiceItemSurplus item : itemList) {
			Long key = item.getPkMemberServicePackage();
			MemberPackageCondition view = viewMap.get(key);
			if (null == view) {
				view = new MemberPackageCondition();
				view.setName(item.getName());
				view.setRoomNumber(item.getRoomNumber());
				view.setPackageName(item.getPackageName());
				view.setEffectiveDate(item.getEffectiveDate());
				view.setExpiryDate(item.getExpiryDate());
				List<MemberServiceItemSurplus> list = new ArrayList<MemberServiceItemSurplus>();
				list.add(item);
				view.setSurplusList(list);
				viewMap.put(key, view);
				continue;
			}
			view.getSurplusList().add(item);
		}
		// `HashMap` order is arbitrary, so the sort below is the only thing that fixes the output
		// order.
		List<MemberPackageCondition> result = new ArrayList<MemberPackageCondition>(viewMap.values());
		Collections.sort(result, new Comparator<MemberPackageCondition>() {
			public int compare(MemberPackageCondition o1, MemberPackageCondition o2) {
				// `CompareToBuilder` ranks a null effective date before any date, so packages with
				// no effective date come first.
				CompareToBuilder ctb = new CompareToBuilder().append(o1.getEffectiveDate(), o2.getEffectiveDate());
				return ctb.build();
			}
		});
		return result;
	}

}
