/*
 * Plain holder, not an entity, for one row of totals: a month date, room number, payer name,
 * member signing key and amounts for water, electricity and telecom. total is set on its own and
 * nothing here adds up the three amounts. For example, a caller that sets only water to 12.5 still
 * reads 0.0 from getTotal until it calls setTotal.
 */
package com.evvirio.elcms.charge.model;

import java.util.Date;

public class TotalPerCatalog {
	private Date monthDate;
	private String roomNumber;
	private String payer;
	private long pkMemberSigning;
	private double water;
	private double electricity;
	private double telecom;
	private double total;
	/**
	 * Primitive fields start at 0 and 0.0, but this Long starts as null.
	 */
	private Long status;

	public Date getMonthDate() {
		return monthDate;
	}

	public void setMonthDate(Date monthDate) {
		this.monthDate = monthDate;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	public long getPkMemberSigning() {
		return pkMemberSigning;
	}

	public void setPkMemberSigning(long pkMemberSigning) {
		this.pkMemberSigning = pkMemberSigning;
	}

	public double getWater() {
		return water;
	}

	public void setWater(double water) {
		this.water = water;
	}

	public double getElectricity() {
		return electricity;
	}

	public void setElectricity(double electricity) {
		this.electricity = electricity;
	}

	public double getTelecom() {
		return telecom;
	}

	public void setTelecom(double telecom) {
		this.telecom = telecom;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}


}
