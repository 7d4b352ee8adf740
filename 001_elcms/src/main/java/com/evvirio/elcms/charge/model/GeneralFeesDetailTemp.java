/*
 * Maps a row of charge_generalfees_detail_temp that repeats GeneralFeesDetail's columns and adds
 * separate before-columns for curNumber, preNumber and fees. Each row is tagged with one of three
 * DataType constants: Modify, Add or Delete. PayStatus and PayType come from GeneralFeesDetail,
 * and DataType is stored and indexed by constant name just like them. The class holds no reference
 * to a GeneralFeesDetail or a header. Nothing here fills the before-columns or acts on dataType;
 * every value comes from callers through the setters.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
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
@Table(name = "charge_generalfees_detail_temp")
public class GeneralFeesDetailTemp extends BaseModel{

	/**
	 * Jackson writes these through EnumSerializer, while the dataType column keeps the constant
	 * name, so only the labels may change without breaking saved rows.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public static enum DataType {
		Modify("修改"), Add("新增"), Delete("删除");
		private String display;

		private DataType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
	
	private static final long serialVersionUID = -7745553498355413848L;
	
	/**
	 * Generated for this table's own rows, despite sharing its name with GeneralFeesDetail's key.
	 */
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkGeneralFeesDetail;
	
	/**
	 * Loads on first access and folds its indexed fields into this row's document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkChargeFeeType")
	@IndexedEmbedded
	private ChargeFeeType feeType;

	@Column
	private Double curNumber;
	
	/**
	 * Only the two readings and fees get a before-column; adjustFees, the payment fields and
	 * operator keep a single value.
	 */
	@Column
	private Double beforeCurNumber;

	@Column
	private Double preNumber;
	
	@Column
	private Double beforePreNumber;

	@Column
	private Double fees;
	
	@Column
	private Double beforeFees;

	@Column
	private Double adjustFees;

	/**
	 * Uses GeneralFeesDetail's enums by constant name, so renaming one there breaks reading rows
	 * here too.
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
	 * Lazy and embedded in the search document like feeType.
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
	
	/**
	 * There is no default, so a row saved without a call to setDataType stores null here.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private DataType dataType;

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
	
	/**
	 * The before-value accessors are plain pass-throughs; they neither copy from nor compare
	 * against the current values.
	 */
	public Double getBeforeCurNumber() {
		return beforeCurNumber;
	}

	public void setBeforeCurNumber(Double beforeCurNumber) {
		this.beforeCurNumber = beforeCurNumber;
	}

	public Double getBeforePreNumber() {
		return beforePreNumber;
	}

	public void setBeforePreNumber(Double beforePreNumber) {
		this.beforePreNumber = beforePreNumber;
	}

	public Double getBeforeFees() {
		return beforeFees;
	}

	public void setBeforeFees(Double beforeFees) {
		this.beforeFees = beforeFees;
	}

	/**
	 * Returns the stored tag as set; nothing in this class derives it from the before-columns.
	 */
	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	
}
