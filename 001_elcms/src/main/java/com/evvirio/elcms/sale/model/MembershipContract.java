/*
 * Persists and indexes a membership sale contract as a JPA entity. It ties together one required
 * membership card, an optional room, a deposit, the operating user, assessments and personal
 * cardowners, and records sign and stop dates, fees and several enum states. Hibernate Search
 * indexes the contract, and through @IndexedEmbedded it also indexes fields of the card, room,
 * assessments, operator and cardowners, so contracts can be searched by those related values.
 * Nested enums hold the allowed values for status, check-in, cardowner kind, purchase reason, stop
 * reason and sign type, and each value carries a display label.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.charge.model.Deposit;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberAssessment;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * JOINED inheritance stores a subclass's extra columns in its own table joined on the contract
 * key, so every subclass row also needs a row in sale_membershipcontract. The criteria enhancer is
 * given contractNo as its parameter.
 */
@Entity
@Table(name = "sale_membershipcontract")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "contractNo") })
@Inheritance(strategy = InheritanceType.JOINED)
public class MembershipContract extends BaseModel {

	private static final long serialVersionUID = 8668719143872289139L;

	// The status field stores Status by constant name, so renaming a constant makes existing rows
	// unreadable, while reordering the constants is harmless.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum Status {

		// 正常状态
		Normal("正常"),
		// 终止
		Termination("终止");

		private String display;

		Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	// The checkInType field stores these constants by name, so renaming one breaks existing rows.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum CheckInType {
		/** 入住 */
		CheckIn("入住"),
		/** 买卡不选房 */
		NotIn("买卡不选房"),
		/** 选房不入住 */
		HouseingNotIn("选房不入住");
		private String display;

		private CheckInType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

	// The cardownerType field has no @Enumerated, so JPA stores it by ordinal: ORGANIZATIONAL is 0
	// and PERSONAL is 1. Inserting a constant before them or reordering them would silently remap
	// stored rows.
	public static enum CardownerType {
		ORGANIZATIONAL("机构"), PERSONAL("个人");
		private String display;

		private CardownerType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

	// The purchaseReason field stores Reason by name; PERSONAL here is a different constant from
	// CardownerType.PERSONAL.
	public static enum Reason {
		INVESTMENT("投资"), PERSONAL("自用");
		private String display;

		private Reason(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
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

	public Reason getPurchaseReason() {
		return purchaseReason;
	}

	public void setPurchaseReason(Reason purchaseReason) {
		this.purchaseReason = purchaseReason;
	}

	// Generated primary key, which Hibernate Search also uses as the document id.
	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkMembershipContract;

	// Required card link (optional=false), kept in the join table sale_contract_card instead of a
	// column on the contract table. It loads lazily, so reading it after the session closes fails.
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinTable(name = "sale_contract_card", joinColumns = @JoinColumn(name = "pkContract"),
			inverseJoinColumns = @JoinColumn(name = "pkMembershipCard"))
	@IndexedEmbedded
	private MemberShipCard membershipCard;

	// Unique across all contracts and at most 30 characters; inserting a duplicate number fails
	// with a constraint violation.
	@Column(length = 30, unique = true)
	@Field
	private String contractNo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRoom")
	@IndexedEmbedded
	private Room room;

	// The link table has no cascade, so assessments must already be persisted before the contract
	// that references them is flushed.
	@ManyToMany
	@JoinTable(name = "sale_membershipcontract_memberassessment",
			joinColumns = @JoinColumn(name = "pkMembershipContract"),
			inverseJoinColumns = @JoinColumn(name = "pkMemberAssessment"))
	@IndexedEmbedded
	private Set<MemberAssessment> memberAssessment;

	// Referenced through pkDeposit without cascade, so the deposit is saved and deleted on its
	// own.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDeposit")
	private Deposit deposit;

	@Column
	@Field
	private CardownerType cardownerType;

	@Column
	@Field
	@Between
	private Date signDate;

	@Column
	@Field
	@Between
	private Date stopDate;

	// Embeds the operator's fields only one level deep, which keeps the user's own associations
	// out of each contract document.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "operator")
	@IndexedEmbedded(depth = 1)
	@In
	private User operator;

	// Cascade ALL makes saving, merging or deleting a contract do the same to its cardowners.
	// @OrderBy sorts the loaded set by pkPersonalCardowner in ascending order.
	@ManyToMany(cascade = { CascadeType.ALL })
	@JoinTable(name = "sale_contract_cardowner", joinColumns = @JoinColumn(name = "pkContract"),
			inverseJoinColumns = @JoinColumn(name = "pkCardowner"))
	@IndexedEmbedded
	@OrderBy("pkPersonalCardowner")
	private Set<PersonalCardowner> personalCardowners;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Reason purchaseReason;

	// nullable=false makes any insert or update with a null checkInType fail.
	@Column(nullable = false)
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@Field
	private CheckInType checkInType;

	// Required like checkInType; a null status is rejected by the database.
	@Column(nullable = false)
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@Field
	private Status status;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private StopReason stopReason;

	@Column
	@Field
	private Double memberShipFees;

	// This is a Boolean object that may be null, so it has three states: true, false and unset.
	// Unboxing it without a null check can throw.
	@Column
	private Boolean charged;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private SignType signType;

	public Set<PersonalCardowner> getPersonalCardowners() {
		return personalCardowners;
	}

	public void setPersonalCardowners(Set<PersonalCardowner> personalCardowners) {
		this.personalCardowners = personalCardowners;
	}

	// Optimistic-lock counter: Hibernate increments it on each update and rejects an update whose
	// version no longer matches the row.
	@Version
	private Integer version;

	public Long getPkMembershipContract() {
		return pkMembershipContract;
	}

	public void setPkMembershipContract(Long pkMembershipContract) {
		this.pkMembershipContract = pkMembershipContract;
	}

	public MemberShipCard getMembershipCard() {
		return membershipCard;
	}

	public void setMembershipCard(MemberShipCard membershipCard) {
		this.membershipCard = membershipCard;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public CardownerType getCardownerType() {
		return cardownerType;
	}

	public void setCardownerType(CardownerType cardownerType) {
		this.cardownerType = cardownerType;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Date getStopDate() {
		return stopDate;
	}

	public void setStopDate(Date stopDate) {
		this.stopDate = stopDate;
	}

	public StopReason getStopReason() {
		return stopReason;
	}

	public void setStopReason(StopReason stopReason) {
		this.stopReason = stopReason;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public Double getMemberShipFees() {
		return memberShipFees;
	}

	public void setMemberShipFees(Double memberShipFees) {
		this.memberShipFees = memberShipFees;
	}

	public Boolean getCharged() {
		return charged;
	}

	public void setCharged(Boolean charged) {
		this.charged = charged;
	}

	public Set<MemberAssessment> getMemberAssessment() {
		return memberAssessment;
	}

	public void setMemberAssessment(Set<MemberAssessment> memberAssessment) {
		this.memberAssessment = memberAssessment;
	}

	public CheckInType getCheckInType() {
		return checkInType;
	}

	public void setCheckInType(CheckInType checkInType) {
		this.checkInType = checkInType;
	}

	// The stopReason field stores these constants by name, so renaming one breaks existing rows.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum StopReason {
		// 转让
		Tranfer("转让"),
		// 退卡
		CheckOut("退卡");

		private String display;

		StopReason(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	// The signType field stores these constants by name.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum SignType {

		New("新签约"), Change("换房签约");

		private String display;

		SignType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

	public SignType getSignType() {
		return signType;
	}

	public void setSignType(SignType signType) {
		this.signType = signType;
	}

	public Deposit getDeposit() {
		return deposit;
	}

	public void setDeposit(Deposit deposit) {
		this.deposit = deposit;
	}
}
