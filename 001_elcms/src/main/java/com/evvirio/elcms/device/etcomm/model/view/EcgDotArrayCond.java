/*
 * Adds an end date, a member key and a member list to EcgDotArray, each a plain property; unlike
 * most siblings it has no ordering flag.
 */
package com.evvirio.elcms.device.etcomm.model.view;

import com.evvirio.elcms.device.etcomm.model.EcgDotArray;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

public class EcgDotArrayCond extends EcgDotArray {
	private static final long serialVersionUID = -5308201212148254238L;
	private Date collectdateEnd;
	private Long pkMember;
	
	/**
	 * Null until setMemberIn is called; nothing here creates the list.
	 */
	private List<Member> memberIn;
	
	public List<Member> getMemberIn() {
		return memberIn;
	}

	public void setMemberIn(List<Member> memberIn) {
		this.memberIn = memberIn;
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
