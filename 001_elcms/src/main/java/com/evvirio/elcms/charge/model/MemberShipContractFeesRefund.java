/*
 * Persistent, search-indexed record of a refund against a MemberShipContractFees. It holds the
 * requested and real refund amounts, when the refund was made and confirmed, and the users who
 * made and confirmed it. It carries two FlowStatus values: flowStatus is indexed for search, while
 * chargeStatus is a plain column that is not copied to the index. Both are stored by constant
 * name, and the version column guards concurrent updates.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.privilege.model.User;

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

@Entity
@Indexed
@Table(name="charge_membershipcontractfeesrefund")
@CriteriaEnhancers(criteriaEnhancers = {@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class)})
public class MemberShipContractFeesRefund  extends BaseModel {
	private static final long serialVersionUID = 1721714489132751583L;
	
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkMembershipContractFeesRefund;

	// One-to-one link through the pkMembershipContractFees column, unlike the many-to-one used by
	// the detail and invoice entities. It is lazy, so the fees record loads on first access inside
	// an open session.
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "pkMembershipContractFees")
	private MemberShipContractFees memberShipContractFees;
	
	
	// Indexed date of the refund itself; the confirmation time is kept separately in
	// refundConfimTime.
	@Column
	@Field
	@Between
	private Date refundTime;
	
	// depth=1 embeds only the User's own indexed fields; refundConfirm is embedded the same way.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkRefund")
	@IndexedEmbedded(depth=1)
	private User refund;
	
	
	// refundAmount and refundRealAmount are separate columns, and nothing here derives one from
	// the other, so each is null until set.
	@Column
	@Field
	private Double refundAmount;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkRefundConfirm")
	@IndexedEmbedded(depth=1)
	private User refundConfirm;
	
	// As a wrapper Boolean it can be null as well as true or false.
	@Column
	@Field
	private Boolean refundment;
	
	

	@Column
	@Field
	private Double refundRealAmount;

	// the column the monthly summary of MemberShipContractFeesDaoHibernate filters refunds by
	@Column
	@Enumerated(EnumType.STRING)
	private FlowStatus chargeStatus;
	
	// The field name as spelled, refundConfimTime, is also the default column name and the bean
	// property name, so renaming it affects both the stored rows and the callers.
	@Column
	@Field
	private Date refundConfimTime;
	
	
	// Unlike chargeStatus, this FlowStatus goes through EnumBridge into the index, so search
	// filters act on this field and not on chargeStatus.
	@In
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private FlowStatus flowStatus;
	
	// Optimistic lock counter, incremented on each update; a write carrying a stale value fails
	// rather than overwriting.
	@Version
	private Integer version;

	public Long getPkMembershipContractFeesRefund() {
		return pkMembershipContractFeesRefund;
	}

	public void setPkMembershipContractFeesRefund(Long pkMembershipContractFeesRefund) {
		this.pkMembershipContractFeesRefund = pkMembershipContractFeesRefund;
	}

	public MemberShipContractFees getMemberShipContractFees() {
		return memberShipContractFees;
	}

	public void setMemberShipContractFees(MemberShipContractFees memberShipContractFees) {
		this.memberShipContractFees = memberShipContractFees;
	}

	public Date getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(Date refundTime) {
		this.refundTime = refundTime;
	}

	public User getRefund() {
		return refund;
	}

	public void setRefund(User refund) {
		this.refund = refund;
	}

	public Double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(Double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public User getRefundConfirm() {
		return refundConfirm;
	}

	public void setRefundConfirm(User refundConfirm) {
		this.refundConfirm = refundConfirm;
	}

	public Double getRefundRealAmount() {
		return refundRealAmount;
	}

	public void setRefundRealAmount(Double refundRealAmount) {
		this.refundRealAmount = refundRealAmount;
	}

	public Date getRefundConfimTime() {
		return refundConfimTime;
	}

	public void setRefundConfimTime(Date refundConfimTime) {
		this.refundConfimTime = refundConfimTime;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	public Boolean getRefundment() {
		return refundment;
	}

	public void setRefundment(Boolean refundment) {
		this.refundment = refundment;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
	
	public FlowStatus getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(FlowStatus chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

}
