/*
 * Holds one row of a pending-approval listing. It groups an approval process key, a sequence
 * number, text fields, two timestamps, the business model, and its approval instance and process
 * objects. The class is a plain holder with no annotations or logic, so every field starts null
 * and each setter stores its argument unchecked. IPendingApprovalService.queryPendingApproval
 * returns a list of these views.
 */
package com.evvirio.elcms.fp.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

public class PendingApprovalView {
	private Long pkApprovalProcess;
	private Integer no;
	private String description;
	private String serviceType;
	private Date commitTime;
	private String msg;
	/**
	 * Typed as the common base class, so one view type can carry any model subclass, and callers
	 * must cast to reach subclass fields.
	 */
	private BaseModel model;
	private ApprovalInstance approvalInstance;
	/**
	 * Holds one of two separate ApprovalProcess references, beforeProcess and processes, and no
	 * link between them is enforced here.
	 */
	private ApprovalProcess beforeProcess;
	private Date beforeTime;
	private ApprovalProcess processes;


	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public BaseModel getModel() {
		return model;
	}

	public void setModel(BaseModel model) {
		this.model = model;
	}

	public ApprovalInstance getApprovalInstance() {
		return approvalInstance;
	}

	public void setApprovalInstance(ApprovalInstance approvalInstance) {
		this.approvalInstance = approvalInstance;
	}

	public Long getPkApprovalProcess() {
		return pkApprovalProcess;
	}

	public void setPkApprovalProcess(Long pkApprovalProcess) {
		this.pkApprovalProcess = pkApprovalProcess;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCommitTime() {
		return commitTime;
	}

	public void setCommitTime(Date commitTime) {
		this.commitTime = commitTime;
	}

	public ApprovalProcess getBeforeProcess() {
		return beforeProcess;
	}

	public void setBeforeProcess(ApprovalProcess beforeProcess) {
		this.beforeProcess = beforeProcess;
	}

	public Date getBeforeTime() {
		return beforeTime;
	}

	public void setBeforeTime(Date beforeTime) {
		this.beforeTime = beforeTime;
	}

	public Integer getNo() {
		return no;
	}

	public void setNo(Integer no) {
		this.no = no;
	}

	public ApprovalProcess getProcesses() {
		return processes;
	}

	public void setProcesses(ApprovalProcess processes) {
		this.processes = processes;
	}
}
