package com.evvirio.elcms.life.model.view;

import java.util.Date;

/**
 * One row of the praise letter Excel export (PraiseManagerImpl.toExcel): names and labels
 * already resolved to text.
 */
public class PraiseView {

	/**
	 * 接收日期
	 */
	private Date receiveDate;

	/**
	 * 梗概
	 */
	private String synopsis;

	/**
	 * 涉及人员
	 */
	private String involvePerson;

	/**
	 * 部门名称
	 */
	private String department;

	/**
	 * 供应商名称
	 */
	private String supplier;

	/**
	 * 表扬类型 (display text)
	 */
	private String praiseType;

	/**
	 * 业主: room number and name of each member, joined by 、
	 */
	private String member;

	/**
	 * Not an entity: no id or version. Rows are built fresh for each export and never saved.
	 */
	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getInvolvePerson() {
		return involvePerson;
	}

	public void setInvolvePerson(String involvePerson) {
		this.involvePerson = involvePerson;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getPraiseType() {
		return praiseType;
	}

	public void setPraiseType(String praiseType) {
		this.praiseType = praiseType;
	}

	public String getMember() {
		return member;
	}

	/**
	 * Takes text that is already joined. Two members give one string with a single 、 between them;
	 * nothing here splits it.
	 */
	public void setMember(String member) {
		this.member = member;
	}
}
