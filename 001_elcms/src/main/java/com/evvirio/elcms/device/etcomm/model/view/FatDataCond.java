/*
 * Extends FatData with an end date, a member key, a member list and an ordering flag, all exposed
 * through plain getters and setters.
 */
package com.evvirio.elcms.device.etcomm.model.view;

import com.evvirio.elcms.device.etcomm.model.FatData;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

public class FatDataCond extends FatData {
	private static final long serialVersionUID = 217916738067136310L;
	private Date collectdateEnd;
	private Long pkMember;
	/**
	 * Starts true; as a primitive it cannot be null.
	 */
	private boolean positiveSequence = true;
	
	/**
	 * Null until setMemberIn is called, so readers must check before iterating.
	 */
	private List<Member> memberIn;
	
	public List<Member> getMemberIn() {
		return memberIn;
	}

	public void setMemberIn(List<Member> memberIn) {
		this.memberIn = memberIn;
	}

	public boolean isPositiveSequence() {
		return positiveSequence;
	}

	public void setPositiveSequence(boolean positiveSequence) {
		this.positiveSequence = positiveSequence;
	}

	public Long getPkMember() {
		return pkMember;
	}

	public void setPkMember(Long pkMember) {
		this.pkMember = pkMember;
	}

	public Date getCollectdateEnd() {
		return collectdateEnd;
	}

	public void setCollectdateEnd(Date collectdateEnd) {
		this.collectdateEnd = collectdateEnd;
	}
	
}
