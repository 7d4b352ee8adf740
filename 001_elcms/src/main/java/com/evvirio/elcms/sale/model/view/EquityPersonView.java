/*
 * Plain data holder for one row of an owner check-in listing: the contract key, card type, owner
 * and resident names, phone, building, room, check-in type, signing and check-in dates, and a
 * sequence number. It has no persistence annotations and only stores what callers set.
 */
package com.evvirio.elcms.sale.model.view;

import java.util.Date;

/**
 * 业主入住信息表
 *
 */
public class EquityPersonView {
	/** 会籍合同主键 **/
	private Long pkMerbershipContract;
	/** 卡类型 **/
	private String cardname;
	/** 业主名 **/
	private String pname;
	/** 入住人名 **/
	private String mname;
	/** 电话 **/
	private String mobliephone;
	/** 楼栋 **/
	private String building;
	/** 房号 **/
	private String room;
	/** 入住类型 **/
	private String checkintype;
	/** 签约时间 **/
	private Date signDate;
	/** 入住时间 **/
	private Date checkInDate;
	/**序号**/
	private Integer orderCode;
	public Long getPkMerbershipContract() {
		return pkMerbershipContract;
	}

	public void setPkMerbershipContract(Long pkMerbershipContract) {
		this.pkMerbershipContract = pkMerbershipContract;
	}

	public String getCardname() {
		return cardname;
	}

	public void setCardname(String cardname) {
		this.cardname = cardname;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getCheckintype() {
		return checkintype;
	}

	public void setCheckintype(String checkintype) {
		this.checkintype = checkintype;
	}

	public String getMobliephone() {
		return mobliephone;
	}

	public void setMobliephone(String mobliephone) {
		this.mobliephone = mobliephone;
	}

	public Date getSignDate() {
		return signDate;
	}

	public void setSignDate(Date signDate) {
		this.signDate = signDate;
	}

	/**
	 * The Date is stored and returned as the same reference, so changing the returned object also
	 * changes this view.
	 */
	public Date getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}


	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	/**
	 * Row sequence number. Nothing here assigns it, so it stays null unless the caller numbers the
	 * rows.
	 */
	public Integer getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(Integer orderCode) {
		this.orderCode = orderCode;
	}
}
