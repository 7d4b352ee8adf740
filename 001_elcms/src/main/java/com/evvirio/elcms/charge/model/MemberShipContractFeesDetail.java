/*
 * Persistent, search-indexed record of one payment line under a MemberShipContractFees. It holds
 * the amount actually received, how and when the payment was taken, a fund name, and the users who
 * operated, sold and confirmed it. Hibernate maps it to its table. Hibernate Search copies the
 * @Field values, plus the embedded Deposit, PersonalCardowner and User fields, into one index
 * document, so searches can filter on those related records. Status and mode come from the nested
 * enums and are stored by constant name, and the version column guards concurrent updates.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * The criteria enhancer here is OrderCriteriaEnhancer with no parameter, unlike Payer, which
 * passes a property path to it.
 */
@Entity
@Indexed
@Table(name="charge_membershipcontractfeesdetail")
@CriteriaEnhancers(criteriaEnhancers = {@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class)})
public class MemberShipContractFeesDetail extends BaseModel{
	private static final long serialVersionUID = 6265472038672488800L;
	
	// The provider assigns this key on first persist under the default AUTO strategy, so it is
	// null until the entity is saved; @DocumentId reuses the same value as the index document id.
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkMembershipContractFeesDetail;
	
	// Many details can point to one fees record through the pkMembershipContractFeesIt column; the
	// parent is lazy, so it loads on first access and needs an open session at that moment.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMembershipContractFeesIt")
	private MemberShipContractFees memberShipContractFees;
	
	// As a wrapper Boolean it can be null as well as true or false; because the getter is
	// getIsDeposit, bean tools see the property name isDeposit.
	@Column
	private Boolean isDeposit; 
	
	// Embedded with the default depth, so Deposit's indexed fields become searchable through this
	// record's index document.
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkDeposit")
	@IndexedEmbedded
	private Deposit deposit; 
	
	
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkPersonalCardowner")
	@IndexedEmbedded
	private PersonalCardowner personalCardowner; 	

	// Stored as the constant name: renaming UnCharge, Charged or Receiving leaves existing rows
	// that no longer map to a constant, while reordering them is harmless. EnumBridge turns the
	// value into its index form.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private ChargeStatus chargeStatus;
	
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)	
	private ChargeMode chargeMode;
	
	// Null until set, and unboxing it in arithmetic throws NullPointerException.
	@Column
	@Field
	private Double realFees;
	
	@Column
	@Field
	private Date chargeTime;
	
	@Column
	@Field
	private String fundName;
	
	
	// depth=1 embeds only the User's own indexed fields and follows none of the User's
	// associations; salesMan and confirm use the same one-level embedding.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkOperator")
	@IndexedEmbedded(depth=1)
	private User operator;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkSalesMan")
	@IndexedEmbedded(depth=1)
	@In	
	private User salesMan;
	
	
	@Column
	@Field
	@Between
	private Date confirmTime;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkConfirm")
	@IndexedEmbedded(depth=1)
	private User confirm;
	
	
	// JPA optimistic lock counter, incremented on each update; an update that carries an older
	// value fails instead of overwriting the newer row.
	@Version
	private Integer version;
	

	
	// Jackson writes this enum through EnumSerializer; each constant carries a display label that
	// getDisplay returns.
	@JsonSerialize(using = EnumSerializer.class)
	public enum ChargeStatus {

		UnCharge("未收费"), 
		Charged("已收费"),
		Receiving("已到账");
		
		private String display;
		private ChargeStatus(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}	
	
	// Also stored by name, so the same renaming rule as ChargeStatus applies; the constant Deposit
	// lives inside this enum and does not clash with the Deposit entity type of the deposit field.
	@JsonSerialize(using = EnumSerializer.class)
	public enum ChargeMode {
		Transfer("转账"), 
		Cash("现金"),
		CreditCard("刷卡"),
		Deposit("预约金"),
		Loan("贷款");
		
		private String display;
		private ChargeMode(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}

	public Long getPkMembershipContractFeesDetail() {
		return pkMembershipContractFeesDetail;
	}

	public void setPkMembershipContractFeesDetail(Long pkMembershipContractFeesDetail) {
		this.pkMembershipContractFeesDetail = pkMembershipContractFeesDetail;
	}

	public MemberShipContractFees getMemberShipContractFees() {
		return memberShipContractFees;
	}

	public void setMemberShipContractFees(MemberShipContractFees memberShipContractFees) {
		this.memberShipContractFees = memberShipContractFees;
	}

	public Boolean getIsDeposit() {
		return isDeposit;
	}

	public void setIsDeposit(Boolean isDeposit) {
		this.isDeposit = isDeposit;
	}

	public Deposit getDeposit() {
		return deposit;
	}

	public void setDeposit(Deposit deposit) {
		this.deposit = deposit;
	}

	public PersonalCardowner getPersonalCardowner() {
		return personalCardowner;
	}

	public void setPersonalCardowner(PersonalCardowner personalCardowner) {
		this.personalCardowner = personalCardowner;
	}

	public ChargeMode getChargeMode() {
		return chargeMode;
	}

	public void setChargeMode(ChargeMode chargeMode) {
		this.chargeMode = chargeMode;
	}

	public Double getRealFees() {
		return realFees;
	}

	public void setRealFees(Double realFees) {
		this.realFees = realFees;
	}

	public Date getChargeTime() {
		return chargeTime;
	}

	public void setChargeTime(Date chargeTime) {
		this.chargeTime = chargeTime;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}


	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public User getConfirm() {
		return confirm;
	}

	public void setConfirm(User confirm) {
		this.confirm = confirm;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public ChargeStatus getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(ChargeStatus chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public User getSalesMan() {
		return salesMan;
	}

	public void setSalesMan(User salesMan) {
		this.salesMan = salesMan;
	}
	
}
