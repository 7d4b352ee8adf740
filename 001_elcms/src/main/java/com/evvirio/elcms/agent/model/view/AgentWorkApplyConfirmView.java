/*
 * Holds one row of display text for confirming a work application: short work number, transact
 * date, member, applicant, handler, paper completeness and status. Every field is a String, so
 * whoever fills it does any formatting first.
 */
package com.evvirio.elcms.agent.model.view;

import com.evvirio.elcms.core.model.BaseModel;

/**
 * Carries no JPA or search annotations in this class, so it is not mapped to a table by itself.
 */
public class AgentWorkApplyConfirmView extends BaseModel {
	private static final long serialVersionUID = 4052250276313115210L;

	private String workNOShortName;
	/**
	 * Kept as text, unlike the Date fields on the entities, so no date parsing or formatting
	 * happens in this class.
	 */
	private String transactDate;
	private String memberName;
	private String applicant;
	private String processUser;
	private String paperComplete;
	private String status;

	public String getWorkNOShortName() {
		return workNOShortName;
	}

	public void setWorkNOShortName(String workNOShortName) {
		this.workNOShortName = workNOShortName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public String getProcessUser() {
		return processUser;
	}

	public void setProcessUser(String processUser) {
		this.processUser = processUser;
	}

	public String getPaperComplete() {
		return paperComplete;
	}

	public void setPaperComplete(String paperComplete) {
		this.paperComplete = paperComplete;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransactDate() {
		return transactDate;
	}

	public void setTransactDate(String transactDate) {
		this.transactDate = transactDate;
	}
}
