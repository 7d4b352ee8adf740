/*
 * Adds three plain properties to EcgPicture: an end date, a member key and a member list, without
 * the ordering flag some siblings have.
 */
package com.evvirio.elcms.device.etcomm.model.view;

import com.evvirio.elcms.device.etcomm.model.EcgPicture;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

public class EcgPictureCond extends EcgPicture {
	private static final long serialVersionUID = -6535974499973451177L;
	private Date collectdateEnd;
	private Long pkMember;
	/**
	 * Null until set; nothing here creates the list, so callers must check.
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
