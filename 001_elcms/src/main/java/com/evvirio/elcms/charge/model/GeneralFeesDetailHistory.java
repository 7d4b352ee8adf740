/*
 * Maps a detail line in charge_generalfees_detail_history with the same columns as
 * GeneralFeesDetail, reusing that class's PayStatus and PayType enums. It has its own generated
 * key and holds no reference to a GeneralFeesDetail or a GeneralFees header. Fee type and operator
 * are lazy and embedded in the search document, and the version column gives optimistic locking.
 * Methods are plain accessors with no checks.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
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
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name = "charge_generalfees_detail_history")
public class GeneralFeesDetailHistory extends BaseModel{
	
	private static final long serialVersionUID = 4074575607263695802L;

	/**
	 * The name matches GeneralFeesDetail's key, but the value is generated for this table's own
	 * rows.
	 */
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkGeneralFeesDetail;
	
	/**
	 * Loads on first access, which needs an open session; its indexed fields join this row's
	 * document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkChargeFeeType")
	@IndexedEmbedded
	private ChargeFeeType feeType;

	/**
	 * These columns mirror GeneralFeesDetail's one for one, but the class offers no copy logic, so
	 * filling a row means calling each setter.
	 */
	@Column
	private Double curNumber;

	@Column
	private Double preNumber;

	@Column
	private Double fees;

	@Column
	private Double adjustFees;

	/**
	 * Typed with GeneralFeesDetail's enums and stored by constant name, so a rename there breaks
	 * reading rows here.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private GeneralFeesDetail.PayStatus payStatus;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private GeneralFeesDetail.PayType payType;

	@Column
	private Date payDate;

	/**
	 * Lazy and embedded like feeType.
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

	public GeneralFeesDetail.PayStatus getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(GeneralFeesDetail.PayStatus payStatus) {
		this.payStatus = payStatus;
	}

	public GeneralFeesDetail.PayType getPayType() {
		return payType;
	}

	public void setPayType(GeneralFeesDetail.PayType payType) {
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
