/*
 * Query condition for interest groups. It inherits every InterestGroup field and adds a plain list
 * of MemberInterestGroup entries, and unlike the other condition classes it has no eager-fetch
 * support.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.happiness.model.InterestGroup;
import com.evvirio.elcms.happiness.model.MemberInterestGroup;

import java.util.List;

/**
 * 兴趣小组高级查询
 */
public class InterestGroupCond extends InterestGroup {

	private static final long serialVersionUID = -1346512806507756593L;
	
	/**
	 * Separate from the inherited memberInterestGroups set; setting one leaves the other
	 * unchanged.
	 */
	private List<MemberInterestGroup> list;

	public List<MemberInterestGroup> getList() {
		return list;
	}

	public void setList(List<MemberInterestGroup> list) {
		this.list = list;
	}
	

}
