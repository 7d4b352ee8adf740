/*
 * Plain holder that pairs an activity signup, and its key, with a start flag.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.happiness.model.Activitysignup;

/**
 * 描述：活动视图按加入或者退出分组
 */
public class ActivitySignupGroupByView{
	
	/**
	 * Kept separately from signup, so it can be set without the signup object.
	 */
	private Long pkActivitysignup;
	
	private Activitysignup signup;
	
	/**
	 * A Boolean object, so besides true and false it may be null when never set.
	 */
	private Boolean start;

	public Long getPkActivitysignup() {
		return pkActivitysignup;
	}

	public void setPkActivitysignup(Long pkActivitysignup) {
		this.pkActivitysignup = pkActivitysignup;
	}

	public Activitysignup getSignup() {
		return signup;
	}

	public void setSignup(Activitysignup signup) {
		this.signup = signup;
	}

	public Boolean getStart() {
		return start;
	}

	public void setStart(Boolean start) {
		this.start = start;
	}
	
	

}
