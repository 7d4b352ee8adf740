/*
 * Extends Housekeeping with member-list, end-date and flow-status fields, plus a fetch-property
 * string that satisfies IFetchPropertiesCondition; every added field is a plain bean property with
 * no checks.
 */
package com.evvirio.elcms.property.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.property.model.Housekeeping;

import java.util.Date;
import java.util.List;

public class HousekeepingCond extends Housekeeping implements IFetchPropertiesCondition {

	private static final long serialVersionUID = 1L;

	private  List<Member> memberIn;

	private  Date appointedDateEnd;

	/**
	 * FlowStatus is not imported, so it resolves to a type in this package or to a member type
	 * inherited from Housekeeping.
	 */
	private  List<FlowStatus> flowStatusIn;

	private String eagerFetchProperties;

	public List<Member> getMemberIn() {
		return memberIn;
	}

	public void setMemberIn(List<Member> memberIn) {
		this.memberIn = memberIn;
	}

	public Date getAppointedDateEnd() {
		return appointedDateEnd;
	}

	public void setAppointedDateEnd(Date appointedDateEnd) {
		this.appointedDateEnd = appointedDateEnd;
	}

	public List<FlowStatus> getFlowStatusIn() {
		return flowStatusIn;
	}

	public void setFlowStatusIn(List<FlowStatus> flowStatusIn) {
		this.flowStatusIn = flowStatusIn;
	}
	
	/**
	 * Backed by eagerFetchProperties, so bean tools expose this property as fetchProperties.
	 */
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}
}
