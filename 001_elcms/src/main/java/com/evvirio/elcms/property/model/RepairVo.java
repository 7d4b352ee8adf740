/*
 * Holds a flat, display-ready view of a repair with no persistence mapping. Entity references are
 * reduced to strings, and dispatch, finish and confirmation data are carried alongside, so whoever
 * fills an instance must turn places, classifications, statuses and people into text first.
 */
package com.evvirio.elcms.property.model;

import java.util.Date;

/**
 * There is no constructor beyond the default, so every field stays null until its setter is
 * called.
 */
public class RepairVo {
	private String repairNo;
	private String place;
	private String repairClassify;
	private String assetCard;
	private String content;
	/**
	 * flowStatus is a String, not Repair.FlowStatus. Nothing here decides whether it holds a
	 * constant name or a display label.
	 */
	private String flowStatus;
	private String creator;
	private Date createDate;
	/**
	 * ifSignificant is text here, whereas Repair stores a nullable Boolean, so the caller picks
	 * how null, true and false appear.
	 */
	private String ifSignificant;
	private String repairFrom;
	/**
	 * The name finishTime differs from finishDate on the entities. Copying by matching property
	 * names will not fill it.
	 */
	private Date finishTime;

	/**
	 * This field and the ones after it cover dispatch and confirmation. They are plain strings and
	 * dates, so the person fields hold names, not references.
	 */
	private Date expectedDate;
	private String maintainer;
	private String phone;
	private String confirmPerson;
	private Date confirmTime;
	private String dispatchPerson;

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public String getRepairNo() {
		return repairNo;
	}

	public void setRepairNo(String repairNo) {
		this.repairNo = repairNo;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getRepairClassify() {
		return repairClassify;
	}

	public void setRepairClassify(String repairClassify) {
		this.repairClassify = repairClassify;
	}

	public String getContent() {
		return content;
	}

	public String getAssetCard() {
		return assetCard;
	}

	public void setAssetCard(String assetCard) {
		this.assetCard = assetCard;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(String flowStatus) {
		this.flowStatus = flowStatus;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getExpectedDate() {
		return expectedDate;
	}

	public void setExpectedDate(Date expectedDate) {
		this.expectedDate = expectedDate;
	}

	public String getMaintainer() {
		return maintainer;
	}

	public void setMaintainer(String maintainer) {
		this.maintainer = maintainer;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getConfirmPerson() {
		return confirmPerson;
	}

	public void setConfirmPerson(String confirmPerson) {
		this.confirmPerson = confirmPerson;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getDispatchPerson() {
		return dispatchPerson;
	}

	public void setDispatchPerson(String dispatchPerson) {
		this.dispatchPerson = dispatchPerson;
	}

	public String getIfSignificant() {
		return ifSignificant;
	}

	public void setIfSignificant(String ifSignificant) {
		this.ifSignificant = ifSignificant;
	}

	public String getRepairFrom() {
		return repairFrom;
	}

	public void setRepairFrom(String repairFrom) {
		this.repairFrom = repairFrom;
	}

}
