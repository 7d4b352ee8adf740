/*
 * Extends StepData with an end date, a member key, a member list and an ordering flag. It also
 * inherits StepData's custom JSON deserializer.
 */
package com.evvirio.elcms.device.etcomm.model.view;

import com.evvirio.elcms.device.etcomm.model.StepData;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

public class StepDataCond extends StepData {
	private static final long serialVersionUID = 628503917077842999L;
	private Date collectdateEnd;
	private Long pkMember;
	/**
	 * Starts true; being primitive, it is never null.
	 */
	private boolean positiveSequence = true;
	
	/**
	 * Null until setMemberIn is called; nothing here builds the list.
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

	public Date getCollectdateEnd() {
		return collectdateEnd;
	}

	public void setCollectdateEnd(Date collectdateEnd) {
		this.collectdateEnd = collectdateEnd;
	}

	public Long getPkMember() {
		return pkMember;
	}

	public void setPkMember(Long pkMember) {
		this.pkMember = pkMember;
	}
	
	
}
