/*
 * Groups one department with a work plan and that plan's report relations. This is the element
 * type returned by importReport.
 */
package com.evvirio.elcms.oa.dailywork.model.view;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.oa.dailywork.model.ReportRelation;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;

import java.util.List;

public class WorkReportView {

	private Department depart;

	private WorkTaskPlan work;

	/**
	 * Stays null until setReportList is called. The setter stores the list passed in, and the
	 * getter returns that same list.
	 */
	private List<ReportRelation> reportList;
	
	public Department getDepart() {
		return depart;
	}

	public void setDepart(Department depart) {
		this.depart = depart;
	}

	public WorkTaskPlan getWork() {
		return work;
	}

	public void setWork(WorkTaskPlan work) {
		this.work = work;
	}

	public List<ReportRelation> getReportList() {
		return reportList;
	}

	public void setReportList(List<ReportRelation> reportList) {
		this.reportList = reportList;
	}

}
