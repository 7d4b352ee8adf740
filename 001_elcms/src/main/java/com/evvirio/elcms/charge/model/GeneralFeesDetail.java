/*
 * Maps one line of a general fee in charge_generalfees_detail. Each line holds a fee type, two
 * readings, a fee and an adjustment, payment status and method, a pay date, and the operator. The
 * nested PayStatus and PayType enums are also used by the history and temp detail entities in this
 * package. Renaming a constant here therefore leaves existing rows in all three tables unreadable.
 * A line reaches its header only through the pkGeneralFees column that GeneralFees manages; this
 * class has no field for it. Only the two enums and the embedded fee type and operator are
 * searchable.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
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
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name = "charge_generalfees_detail")
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "feeType.number"))
public class GeneralFeesDetail extends BaseModel{
	
	/**
	 * Jackson writes these through EnumSerializer, but payStatus stores the constant name, so only
	 * the labels may change without touching saved rows.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public static enum PayStatus {
		UnPaid("未缴清"), Paid("缴清");
		private String display;

		private PayStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	/**
	 * Stored by name like PayStatus, so Transfer, Cash and CreditCard are persistent values.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public static enum PayType {
		Transfer("转账"), Cash("现金"), CreditCard("刷卡");
		private String display;

		private PayType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
	
	private static final long serialVersionUID = 265934616721076615L;
	
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkGeneralFeesDetail;
	
	/**
	 * Lazy: the fee type loads on first access, and its indexed fields join this line's search
	 * document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkChargeFeeType")
	@IndexedEmbedded
	private ChargeFeeType feeType;

	/**
	 * The readings and amounts are stored but not indexed, and the class computes nothing from
	 * them; each holds whatever callers set, null included.
	 */
	@Column
	private Double curNumber;

	@Column
	private Double preNumber;

	@Column
	private Double fees;

	/**
	 * adjustFees is its own column beside fees; nothing here combines the two.
	 */
	@Column
	private Double adjustFees;

	/**
	 * Both payment enums are indexed through EnumBridge and stored by name, and neither declares a
	 * non-null constraint.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private PayStatus payStatus;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private PayType payType;

	@Column
	private Date payDate;

	/**
	 * Lazy like feeType, and likewise embedded into the search document.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkOperator")
	@IndexedEmbedded
	private User operator;
	
	/**
	 * Hibernate raises this on each update and rejects an update made against an outdated version.
	 */
	@Version
	private Integer version;

	public Long getPkGeneralFeesDetail() {
		return pkGeneralFeesDetail;
	}

	public void setPkGeneralFeesDetail(Long pkGeneralFeesDetail) {
		this.pkGeneralFeesDetail = pkGeneralFeesDetail;
	}

	public ChargeFeeType getFeeType() {
		return feeType;
	}

	public void setFeeType(ChargeFeeType feeType) {
		this.feeType = feeType;
	}

	public Double getCurNumber() {
		return curNumber;
	}

	public void setCurNumber(Double curNumber) {
		this.curNumber = curNumber;
	}

	public Double getPreNumber() {
		return preNumber;
	}

	public void setPreNumber(Double preNumber) {
		this.preNumber = preNumber;
	}

	public Double getFees() {
		return fees;
	}

	public void setFees(Double fees) {
		this.fees = fees;
	}

	public Double getAdjustFees() {
		return adjustFees;
	}

	public void setAdjustFees(Double adjustFees) {
		this.adjustFees = adjustFees;
	}

	public PayStatus getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(PayStatus payStatus) {
		this.payStatus = payStatus;
	}

	public PayType getPayType() {
		return payType;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Static accessor for the serialization id; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
