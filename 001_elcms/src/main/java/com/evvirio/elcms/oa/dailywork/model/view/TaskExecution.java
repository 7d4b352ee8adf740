package com.evvirio.elcms.oa.dailywork.model.view;

import java.util.Date;

/**
 * Not persisted; one row of the task execution report per user, filled from native SQL by
 * TaskExecutionDaoHibernate. Counts are kept as text as the query returns them.
 */
public class TaskExecution {

	/** 部门 */
	private String department;

	/** 用户名称 */
	private String user;

	/** 用户主键 */
	private Long pkUser;

	/** 按时完成数 */
	private String finishTask;

	/** 超时完成数 */
	private String overTimeFinish;

	/** 未完成数 */
	private String unFinishTask;

	/** 统计开始时间 */
	private Date startDate;

	/** 统计结束时间 */
	private Date endDate;

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Long getPkUser() {
		return pkUser;
	}

	public void setPkUser(Long pkUser) {
		this.pkUser = pkUser;
	}

	public String getFinishTask() {
		return finishTask;
	}

	public void setFinishTask(String finishTask) {
		this.finishTask = finishTask;
	}

	public String getOverTimeFinish() {
		return overTimeFinish;
	}

	public void setOverTimeFinish(String overTimeFinish) {
		this.overTimeFinish = overTimeFinish;
	}

	public String getUnFinishTask() {
		return unFinishTask;
	}

	public void setUnFinishTask(String unFinishTask) {
		this.unFinishTask = unFinishTask;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
