/*
 * Plain, non-entity holder pairing one Member with a set of MemberAssessment objects; nothing in
 * it is persisted.
 */
package com.evvirio.elcms.checkin.model;

import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberAssessment;

import java.util.Set;

/**
 * 同一个会员及其memberAssessment集合
 */
public class CheckInImplementAndMemberAssessmentView {

	private Member member;//会员对象
	private Set<MemberAssessment> ma;//memberAssessment集合

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * Returns the held set itself, so changes a caller makes to it affect this view.
	 */
	public Set<MemberAssessment> getMa() {
		return ma;
	}

	public void setMa(Set<MemberAssessment> ma) {
		this.ma = ma;
	}
}
