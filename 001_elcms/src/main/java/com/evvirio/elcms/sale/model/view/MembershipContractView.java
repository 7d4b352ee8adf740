/*
 * Display view that gathers a membership contract with its card, room, operator, cardowners,
 * check-in type, status, fee and charge status, its check-in record (ms) and its bow-out request
 * (bmc). Identity comes from the contract key together with the check-in record's key. As a
 * result, one contract paired with two different check-in records gives two distinct entries in a
 * hash set, while exact repeats collapse into one.
 */
package com.evvirio.elcms.sale.model.view;

import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.BowOutMembershipContract;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;

import java.util.Date;
import java.util.Objects;
import java.util.Set;

/**
 * 会籍合同完整视图
 */
public class MembershipContractView {

	/** 会籍合同主键 */
	private Long pkMembershipContract;

	/** 会籍卡 */
	private MemberShipCard membershipCard;

	/** 房号 */
	private Room room;

	/** 签约日期 */
	private Date signDate;

	/** 操作人员 */
	private User operator;

	/** 持卡人 */
	private Set<PersonalCardowner> personalCardowners;

	/** 入住方式 */
	private MembershipContract.CheckInType checkInType;
	
	/** 退卡日期 */
	private Date checkOutDate;

	/** 合同状态 */
	private MembershipContract.Status status;

	/** 会籍费 */
	private Double memberShipFees;

	/** 缴费状态 */
	private MemberShipContractFees.ChargeStatus chargeStatus;

	/** 入住信息 */
	private MemberSigning ms;

	/** 退卡申请 */
	private BowOutMembershipContract bmc;

	public MemberShipCard getMembershipCard() {
		return membershipCard;
	}

	public void setMembershipCard(MemberShipCard membershipCard) {
		this.membershipCard = membershipCard;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public Date getSignDate() {
		return signDate;
	}

	public void setSignDate(Date signDate) {
		this.signDate = signDate;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	/**
	 * The set is stored as passed without copying, and it is null until set.
	 */
	public Set<PersonalCardowner> getPersonalCardowners() {
		return personalCardowners;
	}

	public void setPersonalCardowners(Set<PersonalCardowner> personalCardowners) {
		this.personalCardowners = personalCardowners;
	}

	public MembershipContract.CheckInType getCheckInType() {
		return checkInType;
	}

	public void setCheckInType(MembershipContract.CheckInType checkInType) {
		this.checkInType = checkInType;
	}

	public MembershipContract.Status getStatus() {
		return status;
	}

	public void setStatus(MembershipContract.Status status) {
		this.status = status;
	}

	public Double getMemberShipFees() {
		return memberShipFees;
	}

	public void setMemberShipFees(Double memberShipFees) {
		this.memberShipFees = memberShipFees;
	}

	public MemberSigning getMs() {
		return ms;
	}

	public void setMs(MemberSigning ms) {
		this.ms = ms;
	}

	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public Long getPkMembershipContract() {
		return pkMembershipContract;
	}

	public void setPkMembershipContract(Long pkMembershipContract) {
		this.pkMembershipContract = pkMembershipContract;
	}

	public MemberShipContractFees.ChargeStatus getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(MemberShipContractFees.ChargeStatus chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public BowOutMembershipContract getBmc() {
		return bmc;
	}

	public void setBmc(BowOutMembershipContract bmc) {
		this.bmc = bmc;
	}

	@Override
	public boolean equals(Object obj) {
		// Precondition: both views need pkMembershipContract set, because the other view's key is
		// dereferenced for the comparison.
		if(obj==null){
			return false;
		}
		if(this==obj){
			return true;
		}
		// instanceof is used here, so a subclass instance can compare equal to this class.
		if(obj instanceof MembershipContractView){
			// Example: contract 5 with check-in record 9 equals another contract 5 with record 9.
			// A missing ms and an ms with a null key both compare as null, so they match each
			// other.
			MembershipContractView membershipContractView=(MembershipContractView)obj;
			// 入住信息可能为空，与 hashCode 一致按空处理
			return membershipContractView.pkMembershipContract.equals(this.pkMembershipContract)
					&&Objects.equals(membershipContractView.ms==null?null:membershipContractView.ms.getPkMemberSigning(),
							this.ms==null?null:this.ms.getPkMemberSigning());
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// The hash is the contract key plus the check-in record key, or plus 0 when ms or its key
		// is null, cut to int by intValue. Example: contract 5 with record 9 gives 14. Contract 14
		// with no record also gives 14, but equals keeps those two apart. Equal views always hash
		// alike, and a null contract key fails on unboxing.
		return Long.valueOf(pkMembershipContract + ((ms==null||ms.getPkMemberSigning()==null)?0:ms.getPkMemberSigning())).intValue();
	}
	
	
}
