/*
 * One detail row of a salesperson's commission report. It ties a membership contract and its
 * confirmation time to the seller, the deal's check-in type, card and room type labels, the fees
 * actually received, available and deducted commission, raised money, the commission
 * configuration, deduction details and the bow-out date. No method here derives one amount from
 * another, so callers must fill and reconcile every figure.
 */
package com.evvirio.elcms.sale.model.view;

import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.CommissionBase;
import com.evvirio.elcms.sale.model.DeductionCommission;
import com.evvirio.elcms.sale.model.MembershipContract;

import java.util.Date;

/**
 * 销售提成明细视图
 * 
 */
public class SalesCommissionDetilView {
	/* 销售人员 */
	private User salesUser;
	/* 成交方式 */
	private String checkInType;
	/* 会籍卡类型 */
	private String mscCardType;
	/* 房间类型 */
	private String roomType;
	/* 合同签署时间 */
	private Date confirmTime;
	/* 实收入会籍费 */
	private Double realSales;
	/* 可用提成 */
	private Double availableCommission;
	/* 扣除佣金统计总数 */
	private Double deductingCommission;
	/* 集中筹款 */
	private Double raisedMoney;
	/* 会籍合同 */
	private MembershipContract msc;
	/* 提成配置 */
	private CommissionBase commBase;

	/* 是否减佣 */
	private Boolean isDeducat;

	/* 减佣信息 */
	private DeductionCommission deductComm;
	/* 退卡日期 */
	private Date bowOutDate;
	
	/**
	 * Leaves every field null, for callers that fill the row through setters.
	 */
	public SalesCommissionDetilView() {
		super();
	}

	/**
	 * Sets only the contract and its confirmation time. The seller, amounts and type labels stay
	 * null and are not read from msc here.
	 */
	public SalesCommissionDetilView(MembershipContract msc, Date confirmTime) {
		super();
		this.msc = msc;
		this.confirmTime = confirmTime;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public MembershipContract getMsc() {
		return msc;
	}

	public void setMsc(MembershipContract msc) {
		this.msc = msc;
	}

	public CommissionBase getCommBase() {
		return commBase;
	}

	public void setCommBase(CommissionBase commBase) {
		this.commBase = commBase;
	}

	public User getSalesUser() {
		return salesUser;
	}

	public void setSalesUser(User salesUser) {
		this.salesUser = salesUser;
	}

	/**
	 * The Boolean wrapper has three states, with null meaning unset. Unboxing it directly in a
	 * condition throws when it is null.
	 */
	public Boolean getIsDeducat() {
		return isDeducat;
	}

	public void setIsDeducat(Boolean isDeducat) {
		this.isDeducat = isDeducat;
	}

	public DeductionCommission getDeductComm() {
		return deductComm;
	}

	public void setDeductComm(DeductionCommission deductComm) {
		this.deductComm = deductComm;
	}

	public String getCheckInType() {
		return checkInType;
	}

	public void setCheckInType(String checkInType) {
		this.checkInType = checkInType;
	}

	public String getMscCardType() {
		return mscCardType;
	}

	public void setMscCardType(String mscCardType) {
		this.mscCardType = mscCardType;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	/**
	 * Received membership fees for this contract. SalesCommissionView keeps its own realSales
	 * total instead of summing these values.
	 */
	public Double getRealSales() {
		return realSales;
	}

	public void setRealSales(Double realSales) {
		this.realSales = realSales;
	}

	public Double getAvailableCommission() {
		return availableCommission;
	}

	public void setAvailableCommission(Double availableCommission) {
		this.availableCommission = availableCommission;
	}
	
	public Double getDeductingCommission() {
		return deductingCommission;
	}

	public void setDeductingCommission(Double deductingCommission) {
		this.deductingCommission = deductingCommission;
	}

	public Double getRaisedMoney() {
		return raisedMoney;
	}

	public void setRaisedMoney(Double raisedMoney) {
		this.raisedMoney = raisedMoney;
	}

	public Date getBowOutDate() {
		return bowOutDate;
	}

	public void setBowOutDate(Date bowOutDate) {
		this.bowOutDate = bowOutDate;
	}

}
