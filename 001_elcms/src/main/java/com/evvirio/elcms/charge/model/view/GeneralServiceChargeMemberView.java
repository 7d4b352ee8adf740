/*
 * Pairs one Member with a list of GeneralServiceCharge records;
 * IGeneralServiceChargeManager.queryChargeMember returns a list of these views.
 */
package com.evvirio.elcms.charge.model.view;

import com.evvirio.elcms.charge.model.GeneralServiceCharge;
import com.evvirio.elcms.member.model.Member;

import java.util.List;

/**
 * 多经服务收费业主视图
 * */
public class GeneralServiceChargeMemberView {
	private Member member;
	private List<GeneralServiceCharge> chargeList;
	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}
	public List<GeneralServiceCharge> getChargeList() {
		return chargeList;
	}
	public void setChargeList(List<GeneralServiceCharge> chargeList) {
		this.chargeList = chargeList;
	}
	
	
}
