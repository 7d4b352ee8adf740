package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.member.model.Member;

/**
 * A member and its age, for the activity-room attendance export.
 */
public class MemberAgeView {

	private Member member;

	/**
	 * Primitive int, so an age never set reads as 0, not as absent.
	 */
	private int age;

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}
}
