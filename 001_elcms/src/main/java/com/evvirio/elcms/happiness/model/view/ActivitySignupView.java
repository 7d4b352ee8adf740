/*
 * Bundles, for one activity and one member, the data a signup screen needs: health data, disease
 * history, the member's interests, and a set of signed members. Every field starts null, and
 * nothing here loads or checks them, so the code that builds the view must fill each one it uses.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.MemberInterest;
import com.evvirio.elcms.health.model.DiseaseHistory;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.member.model.Member;

import java.util.List;
import java.util.Set;

/**
 * 描述：活动视图
 */
public class ActivitySignupView{
	
	
	private Activity activity;
	
	private Member member;
	
	private HealthData healthData;
	
	/**
	 * A List, so duplicates and order are kept exactly as they were supplied.
	 */
	private List<MemberInterest> memberInterests;
	
	/**
	 * A Set, so Member's equals and hashCode decide duplicates, and no order is guaranteed.
	 */
	private Set<Member> signMembers;
	
	/**
	 * Disease history entries for the member, kept in the order supplied.
	 */
	private List<DiseaseHistory> diseaseHistory;

	public List<DiseaseHistory> getDiseaseHistory() {
		return diseaseHistory;
	}

	public void setDiseaseHistory(List<DiseaseHistory> diseaseHistory) {
		this.diseaseHistory = diseaseHistory;
	}

	public HealthData getHealthData() {
		return healthData;
	}

	public void setHealthData(HealthData healthData) {
		this.healthData = healthData;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Set<Member> getSignMembers() {
		return signMembers;
	}

	public void setSignMembers(Set<Member> signMembers) {
		this.signMembers = signMembers;
	}

	public List<MemberInterest> getMemberInterests() {
		return memberInterests;
	}

	public void setMemberInterests(List<MemberInterest> memberInterests) {
		this.memberInterests = memberInterests;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	
}
