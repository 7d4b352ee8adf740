/*
 * Query condition for activity signups. It inherits every Activitysignup field as a filter and
 * adds an upper registration-time bound, member and activity lists, and an eager-fetch list
 * through IFetchPropertiesCondition.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

/**
 * 描述：活动报名高级查询对象
 */
public class ActivitysignupCond extends Activitysignup  implements IFetchPropertiesCondition  {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Upper end of a registration-time range; the lower end is the inherited field.
	 */
	private Date registrationTimeEnd;
	
	private String eagerFetchProperties;
	
	/**
	 * The class only stores these lists; how they restrict a query is decided by the code that
	 * reads this condition.
	 */
	private List<Member> memberIn;
	
	private List<Activity> activityIn; 

	public List<Activity> getActivityIn() {
		return activityIn;
	}

	public void setActivityIn(List<Activity> activityIn) {
		this.activityIn = activityIn;
	}

	public List<Member> getMemberIn() {
		return memberIn;
	}

	public void setMemberIn(List<Member> memberIn) {
		this.memberIn = memberIn;
	}

	public Date getRegistrationTimeEnd() {
		return registrationTimeEnd;
	}

	public void setRegistrationTimeEnd(Date registrationTimeEnd) {
		this.registrationTimeEnd = registrationTimeEnd;
	}

	/**
	 * Returns the same value that setFetchProperties stored in eagerFetchProperties.
	 */
	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties=eagerFetchProperties;
		
	}

}
