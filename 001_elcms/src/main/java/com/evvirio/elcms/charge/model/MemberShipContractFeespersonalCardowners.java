/*
 * Plain holder for one export row. Setters take values that are already display text, and getters
 * return them unchanged, with no checks, parsing or formatting of their own. Only the sign date
 * keeps a real Date type, so formatting it is left to whatever writes the sheet.
 */
package com.evvirio.elcms.charge.model;

import java.util.Date;

/**
 * 会籍卡费收取明细导出行（membershipcontractfees.xlsx）；不持久化，金额和状态已格式化为文本。
 */
public class MemberShipContractFeespersonalCardowners {

	/** 卡号 */
	private String cardnum;

	/** 卡类型 */
	private String cardType;

	/** 持卡人，多人以“、”分隔 */
	private String feespersonalCardowners;

	/** 签约日期 */
	private Date signDate;

	/** 入住类型 */
	private String checkInType;

	/** 房号 */
	private String roomnum;

	/** 会籍卡费 */
	private String memberShipFees;

	/** 实收总额 */
	private String realFees;

	/** 收费状态 */
	private String chargeStatus;

	/** 开票状态 */
	private String invoiceStatus;

	/** 合同状态 */
	private String status;

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * One string covers every holder on the card rather than a single person, so splitting it must
	 * use the same separator the filler used.
	 */
	public String getFeespersonalCardowners() {
		return feespersonalCardowners;
	}

	public void setFeespersonalCardowners(String feespersonalCardowners) {
		this.feespersonalCardowners = feespersonalCardowners;
	}

	/**
	 * The only column kept as a Date; it is not turned into text here, unlike the fees and
	 * statuses.
	 */
	public Date getSignDate() {
		return signDate;
	}

	public void setSignDate(Date signDate) {
		this.signDate = signDate;
	}

	public String getCheckInType() {
		return checkInType;
	}

	public void setCheckInType(String checkInType) {
		this.checkInType = checkInType;
	}

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	/**
	 * The fee is already text, so sorting or summing this column requires parsing it back to
	 * numbers first.
	 */
	public String getMemberShipFees() {
		return memberShipFees;
	}

	public void setMemberShipFees(String memberShipFees) {
		this.memberShipFees = memberShipFees;
	}

	/**
	 * The total is formatted text as well, so no arithmetic is possible on it as stored here.
	 */
	public String getRealFees() {
		return realFees;
	}

	public void setRealFees(String realFees) {
		this.realFees = realFees;
	}

	/**
	 * The statuses hold labels, not enum constants, so nothing here maps them back to ChargeStatus
	 * or any other enum.
	 */
	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public String getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(String invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
