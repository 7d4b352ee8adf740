/*
 * Persistent refund request for a deposit. It points to one Deposit and records the requested and
 * the actually refunded amounts, who refunded and who confirmed, the refund and confirmation
 * times, a confirmed flag and a workflow status. The two users are embedded one level deep in the
 * search document. The deposit is only joined, so its fields are not searchable through this
 * entity. Optimistic locking through version protects concurrent updates.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.privilege.model.User;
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
 * 押金退款申请
 *
 */
@Entity
@Indexed
@Table(name = "charge_depositrefundapply")
public class DepositRefundApply extends BaseModel{
	
	private static final long serialVersionUID = -5899221438010392957L;
	
	@Id
	@DocumentId
	@GeneratedValue
    private Long pkDepositRefundApply;
    
	/**
	 * Lazy, so the deposit is fetched on first access and must be read while the session is open.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDeposit")
	private Deposit deposit;
	
	@Column
	@Field
	@Between
	private Date refundTime;  //退款时间
	
	/**
	 * depth = 1 embeds the user's own indexed fields but none of the user's associations, which
	 * keeps the document small.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRefund")
	@IndexedEmbedded(depth = 1)
	private User refund;  //退款人
	
	/**
	 * refundAmount and refundRealAmount are separate columns; nothing here computes one from the
	 * other, so callers set both.
	 */
	@Column
	@Field
	private Double refundAmount;  //退款金额
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRefundConfirm")
    @IndexedEmbedded(depth = 1)
    private User refundConfirm;  //退款确认人
    
	@Column
	@Field
	private Double refundRealAmount;
	
    /**
     * Confirmation time, kept apart from refundTime; no code here enforces any order between the
     * two.
     */
    @Column
    @Field
    private Date refundConfimTime;
	
    @Version
	private Integer version;
    
    /**
     * A nullable Boolean, so besides true and false it can be unset. It is set independently of
     * flowStatus, and this class never keeps the two in step.
     */
    @Column
    @Field
    private Boolean refunedConfirm;

    // 流程状态
    @Enumerated(EnumType.STRING)
    @FieldBridge(impl = EnumBridge.class)
    @Field
    @In
    @JsonSerialize(using = EnumSerializer.class)
    private FlowStatus flowStatus;

	public Long getPkDepositRefundApply() {
		return pkDepositRefundApply;
	}

	public void setPkDepositRefundApply(Long pkDepositRefundApply) {
		this.pkDepositRefundApply = pkDepositRefundApply;
	}

	public Deposit getDeposit() {
		return deposit;
	}

	public void setDeposit(Deposit deposit) {
		this.deposit = deposit;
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

	/**
	 * Static accessor that returns the serialization id constant; it has no link to persisted
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Boolean getRefunedConfirm() {
		return refunedConfirm;
	}

	public void setRefunedConfirm(Boolean refunedConfirm) {
		this.refunedConfirm = refunedConfirm;
	}

}
