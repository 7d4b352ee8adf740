/*
 * Records a commission rate for one combination of membership card type and check-in type, with an
 * effective date and a free-text description. Rows are persisted to sale_deductioncommission and
 * indexed for full-text search. The card type and check-in type are required columns, while the
 * rate and the date may be null, and the version field gives optimistic locking.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;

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

/**
 * 计提佣金比例
 * 
 *
 */
@Entity
@Table(name = "sale_deductioncommission")

@Indexed
public class DeductionCommission extends BaseModel {
	private static final long serialVersionUID = -2118837746288050998L;
	/**
	 * Generated by the persistence provider on persist and reused as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkDeductionCommission;

	/**
	 * 会籍卡类型
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberShipCardType", nullable = false)
	@IndexedEmbedded
	private MemberShipCardType cardType;

	/*
	 * 入住方式
	 */
	@Column(nullable = false)
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private MembershipContract.CheckInType checkInType;

	/**
	 * 计提佣金比例
	 */
	@Column
	@Field
	private Integer deductproportion;

	/**
	 * 生效日期
	 */
	@Column
	@Field
	@Between
	private Date effectivedate;

	/**
	 * 说明
	 */
	@Column(length = 1023)
	@Field
	private String description;

	/**
	 * Integer, so it is null on a new row; Hibernate increments it on each update and rejects an
	 * update that carries a stale value.
	 */
	@Version
	private Integer version;

	public Long getPkDeductionCommission() {
		return pkDeductionCommission;
	}

	public void setPkDeductionCommission(Long pkDeductionCommission) {
		this.pkDeductionCommission = pkDeductionCommission;
	}

	/**
	 * Required association: persisting with a null cardType violates the not-null join column, and
	 * the type's fields are embedded into this row's search document.
	 */
	public MemberShipCardType getCardType() {
		return cardType;
	}

	public void setCardType(MemberShipCardType cardType) {
		this.cardType = cardType;
	}

	/**
	 * CheckInType is MembershipContract's nested enum stored by constant name, so renaming one of
	 * its constants also breaks existing rows here.
	 */
	public MembershipContract.CheckInType getCheckInType() {
		return checkInType;
	}

	public void setCheckInType(MembershipContract.CheckInType checkInType) {
		this.checkInType = checkInType;
	}

	/**
	 * A whole number; this class applies no range or unit to it.
	 */
	public Integer getDeductproportion() {
		return deductproportion;
	}

	public void setDeductproportion(Integer deductproportion) {
		this.deductproportion = deductproportion;
	}

	public Date getEffectivedate() {
		return effectivedate;
	}

	public void setEffectivedate(Date effectivedate) {
		this.effectivedate = effectivedate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
