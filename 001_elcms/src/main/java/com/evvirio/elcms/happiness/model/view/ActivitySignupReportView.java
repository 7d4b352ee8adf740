/*
 * Plain holder that pairs one activity signup with an ActivityReport and a free text reports
 * string.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.happiness.model.ActivityReport;
import com.evvirio.elcms.happiness.model.Activitysignup;

/**
 * 描述：活动完成记录视图
 */
public class ActivitySignupReportView {
	
	private Activitysignup actSignup;

	/**
	 * Holds a single ActivityReport despite the plural name; the text in reports is stored
	 * separately and is not derived from it.
	 */
	private ActivityReport actReports;

	private String reports;

	public Activitysignup getActSignup() {
		return actSignup;
	}

	public void setActSignup(Activitysignup actSignup) {
		this.actSignup = actSignup;
	}

	

	public ActivityReport getActReports() {
		return actReports;
	}

	public void setActReports(ActivityReport actReports) {
		this.actReports = actReports;
	}

	public String getReports() {
		return reports;
	}

	public void setReports(String reports) {
		this.reports = reports;
	}

	
}
