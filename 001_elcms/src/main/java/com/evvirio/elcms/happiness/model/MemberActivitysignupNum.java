package com.evvirio.elcms.happiness.model;

/**
 * Number of activity sign-ups of a member (ActivitysignupManagerImpl.queryMemberSignupNum).
 */
public class MemberActivitysignupNum {

	/**
	 * An Integer, so it is null until set rather than zero.
	 */
	private Integer num;

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}
