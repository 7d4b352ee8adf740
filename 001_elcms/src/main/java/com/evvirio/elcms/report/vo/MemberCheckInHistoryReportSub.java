/*
 * Holds one row of a member check-in history report: the membership card, contract and signing
 * keys, card and contract details, room and dates. It also holds flat fields for a first and a
 * second member. The same member data appears a second time as a list of nested Member objects,
 * and nothing here keeps the two in step. It is a plain mutable bean: setters store what they are
 * given without checks, and wrapper types let any value stay null.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.basedoc.model.Sex;

import java.util.Date;
import java.util.List;

public class MemberCheckInHistoryReportSub {
	/**
	 * 主键
	 */
	private Long pkMemberShipCard;
	/**
	 * 会籍卡和合同唯一ID
	 */
	private Long pkMembershipContract;
	/**
	 * 入住签署
	 */
	private Long pkMemberSigning;
	/**
	 * 会籍卡编号
	 */
	private String memberShipCard;
	/**
	 * 当前会籍卡状态
	 */
	private String memberShipStatus;
	/**
	 * 押金金额
	 */
	private Double cardFee;
	/**
	 * 退卡日期
	 */
	private Date backCardDate;
	/**
	 * 会员1 ID
	 */
	private String memberFirst;
	/**
	 * 会员2 ID
	 */
	private String memberSecond;
	/**
	 * 会员1 性别
	 */
	private String memberFirstSex;
	/**
	 * 会员2 性别
	 */
	private String memberSecondSex;
	/**
	 * 会员1 生日
	 */
	private String memberFirstBir;
	/**
	 * 会员2 生日
	 */
	private String memberSecondBir;
	/**
	 * 会员1 终止会籍日期
	 */
	private Date memberFirstCODate;
	/**
	 * 会员2 终止会籍日期
	 */
	private Date memberSecondCODate;
	/**
	 * 会员1 终止会籍原因
	 */
	private String memberFirstReason;
	/**
	 * 会员2 终止会籍原因
	 */
	private String memberSecondReason;
	/**
	 * 房间
	 */
	private String roomnumber;
	/**
	 * 入住日期
	 */
	private Date checkInDate;
	/**
	 * 签约日期
	 */
	private Date signDate;
	/**
	 * 合同状态
	 */
	private String status;
	/**
	 * 年费率
	 */
	private Double annualFee;
	
	
	/**
	 * Per-member details as objects. Unlike the flat fields, each entry carries a name and a Sex
	 * value. The list stays null until setMembers is called.
	 */
	private List<Member> members;
	
	/**
	 * Three separate keys identify the card, the card-contract pair and the check-in signing. Each
	 * getter returns null until its setter has run.
	 */
	public Long getPkMemberShipCard() {
		return pkMemberShipCard;
	}
	public void setPkMemberShipCard(Long pkMemberShipCard) {
		this.pkMemberShipCard = pkMemberShipCard;
	}
	public Long getPkMembershipContract() {
		return pkMembershipContract;
	}
	public void setPkMembershipContract(Long pkMembershipContract) {
		this.pkMembershipContract = pkMembershipContract;
	}
	public Long getPkMemberSigning() {
		return pkMemberSigning;
	}
	
	public void setPkMemberSigning(Long pkMemberSigning) {
		this.pkMemberSigning = pkMemberSigning;
	}
	public String getMemberShipCard() {
		return memberShipCard;
	}
	public void setMemberShipCard(String memberShipCard) {
		this.memberShipCard = memberShipCard;
	}
	public String getMemberShipStatus() {
		return memberShipStatus;
	}
	public void setMemberShipStatus(String memberShipStatus) {
		this.memberShipStatus = memberShipStatus;
	}
	/**
	 * Fees are Double wrappers, so a missing fee reads as null. Unboxing that null into a double
	 * would throw NullPointerException.
	 */
	public Double getCardFee() {
		return cardFee;
	}
	public void setCardFee(Double cardFee) {
		this.cardFee = cardFee;
	}
	/**
	 * Date getters and setters hand the same Date object in and out without copying it, so
	 * changing it through one reference changes this row too.
	 */
	public Date getBackCardDate() {
		return backCardDate;
	}
	public void setBackCardDate(Date backCardDate) {
		this.backCardDate = backCardDate;
	}
	public String getMemberFirst() {
		return memberFirst;
	}
	public void setMemberFirst(String memberFirst) {
		this.memberFirst = memberFirst;
	}
	public String getMemberSecond() {
		return memberSecond;
	}
	public void setMemberSecond(String memberSecond) {
		this.memberSecond = memberSecond;
	}
	public Date getCheckInDate() {
		return checkInDate;
	}
	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}
	public Date getSignDate() {
		return signDate;
	}
	public void setSignDate(Date signDate) {
		this.signDate = signDate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Double getAnnualFee() {
		return annualFee;
	}
	public void setAnnualFee(Double annualFee) {
		this.annualFee = annualFee;
	}
	public String getRoomnumber() {
		return roomnumber;
	}
	public void setRoomnumber(String roomnumber) {
		this.roomnumber = roomnumber;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing elements through it
	 * changes this row.
	 */
	public List<Member> getMembers() {
		return members;
	}
	public void setMembers(List<Member> members) {
		this.members = members;
	}
	/**
	 * Sex is kept as a String in these flat fields, while Member.sex uses the Sex type, so moving
	 * data between them needs a conversion.
	 */
	public String getMemberFirstSex() {
		return memberFirstSex;
	}
	public void setMemberFirstSex(String memberFirstSex) {
		this.memberFirstSex = memberFirstSex;
	}
	public String getMemberSecondSex() {
		return memberSecondSex;
	}
	public void setMemberSecondSex(String memberSecondSex) {
		this.memberSecondSex = memberSecondSex;
	}
	/**
	 * Birthdays are Strings, so no date parsing or format check happens here. The text is whatever
	 * the caller set.
	 */
	public String getMemberFirstBir() {
		return memberFirstBir;
	}
	public void setMemberFirstBir(String memberFirstBir) {
		this.memberFirstBir = memberFirstBir;
	}
	public String getMemberSecondBir() {
		return memberSecondBir;
	}
	public void setMemberSecondBir(String memberSecondBir) {
		this.memberSecondBir = memberSecondBir;
	}
	/**
	 * Each member's date and reason here have the same types as stopDate and stopReason in Member.
	 */
	public Date getMemberFirstCODate() {
		return memberFirstCODate;
	}
	public void setMemberFirstCODate(Date memberFirstCODate) {
		this.memberFirstCODate = memberFirstCODate;
	}
	public Date getMemberSecondCODate() {
		return memberSecondCODate;
	}
	public void setMemberSecondCODate(Date memberSecondCODate) {
		this.memberSecondCODate = memberSecondCODate;
	}
	public String getMemberFirstReason() {
		return memberFirstReason;
	}
	public void setMemberFirstReason(String memberFirstReason) {
		this.memberFirstReason = memberFirstReason;
	}
	public String getMemberSecondReason() {
		return memberSecondReason;
	}
	public void setMemberSecondReason(String memberSecondReason) {
		this.memberSecondReason = memberSecondReason;
	}
	/**
	 * Nested holder for one member's key, name, birthday, sex, stop date and stop reason. It
	 * declares no constructor, so it is filled field by field through setters.
	 */
	public static class Member{
		private Long pkMember;
		private String name;
		private String birthday;
		private Sex sex;
		private Date stopDate;
		private String stopReason;
		public Long getPkMember() {
			return pkMember;
		}
		public void setPkMember(Long pkMember) {
			this.pkMember = pkMember;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getBirthday() {
			return birthday;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}
		public Sex getSex() {
			return sex;
		}
		public void setSex(Sex sex) {
			this.sex = sex;
		}
		public String getStopReason() {
			return stopReason;
		}
		public void setStopReason(String stopReason) {
			this.stopReason = stopReason;
		}
		public Date getStopDate() {
			return stopDate;
		}
		public void setStopDate(Date stopDate) {
			this.stopDate = stopDate;
		}
		
	}
}
