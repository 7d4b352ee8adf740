/*
 * Extends ShackApply with an end date, nowDateEnd, a list of Member values and a list of
 * FlowStatus values, all stored and returned by reference.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.life.model.ShackApply;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

public class ShackApplyCond extends ShackApply implements
		IFetchPropertiesCondition {

	private static final long serialVersionUID = 1L;

	private Date nowDateEnd;

	private List<Member> memberIn;

	private List<FlowStatus> flowStatusIn;

	public List<FlowStatus> getFlowStatusIn() {
		return flowStatusIn;
	}

	public void setFlowStatusIn(List<FlowStatus> flowStatusIn) {
		this.flowStatusIn = flowStatusIn;
	}

	public List<Member> getMemberIn() {
		return memberIn;
	}

	public void setMemberIn(List<Member> memberIn) {
		this.memberIn = memberIn;
	}

	public Date getNowDateEnd() {
		return nowDateEnd;
	}

	public void setNowDateEnd(Date nowDateEnd) {
		this.nowDateEnd = nowDateEnd;
	}

	/**
	 * Always returns null, so this condition never supplies fetch properties, whatever was passed
	 * to setFetchProperties.
	 */
	@Override
	public String getFetchProperties() {

		return null;
	}

	/**
	 * Discards its argument; the class has no field to hold it.
	 */
	@Override
	public void setFetchProperties(String fetchProperties) {

	}

}
