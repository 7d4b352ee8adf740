/*
 * Extends EtcommData with an end date, a member key, a member list and two flags. getName and
 * getResultDesc are overridden only to return the parent's results.
 */
package com.evvirio.elcms.device.etcomm.model.view;

import com.evvirio.elcms.device.etcomm.model.EtcommData;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

public class EtcommDataCond extends EtcommData {
	private static final long serialVersionUID = 187517339350047850L;
	private Date collectdateEnd;
	/**
	 * A boxed Boolean that starts true but, unlike positiveSequence, can be set to null, so
	 * unboxing callers must handle null.
	 */
	private Boolean last = true;
	private Long pkMember;
	/**
	 * A primitive that defaults to true, so it is never null.
	 */
	private boolean positiveSequence = true;
	/**
	 * Null until set; nothing here creates the list.
	 */
	private List<Member> memberIn;
	
	public List<Member> getMemberIn() {
		return memberIn;
	}

	public void setMemberIn(List<Member> memberIn) {
		this.memberIn = memberIn;
	}
	
	public Boolean getLast() {
		return last;
	}
	
	public void setLast(Boolean last) {
		this.last = last;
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

	/**
	 * Adds no behaviour: it returns EtcommData's value unchanged.
	 */
	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public String getResultDesc() {
		return super.getResultDesc();
	}

}
