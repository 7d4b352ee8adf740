/*
 * Persistent row for one apportionment date under an AnnualfeeApportion. It holds the charged,
 * refunded and total apportioned amounts for that date, plus the operator. It owns the foreign key
 * pkAnnualFeesApportion that the parent's detail set maps by. The class-level enhancer is given
 * date as its parameter.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 年费分摊明细
 *
 */
@Entity
@Indexed
@Table(name = "charge_annualfeesapportiondetail")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "date") })
public class AnnualfeeApportionDetail extends BaseModel{


	private static final long serialVersionUID = 209186177694921494L;
	
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAnnualFeesApportionDetail;
	
	// Owning side of the parent relation, so setting this field is what writes the link. It is not
	// @IndexedEmbedded, so indexing does not loop back into the parent that already embeds this
	// detail.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAnnualFeesApportion")
	private AnnualfeeApportion annualfeeApportion;//年费分摊主要
	
	// The three amounts are separate nullable columns. Nothing in this class derives
	// apportionMoney from chargeApportion and refundApportion; each is set on its own.
	@Column
	@Field
	private Double chargeApportion;//收款分摊金额
	
	@Column
	@Field
	private Double refundApportion;//退款分摊金额

	@Column
	@Field
	private Double apportionMoney;//分摊金额

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkOperator")
	@IndexedEmbedded
	private User operator;// 操作者

	// One date per detail row, indexed for search. Nothing in this mapping stops two details of
	// the same header from sharing a date.
	@Column
	@Field
	@Between
	private Date date;// 年费的分摊日期 如每月一号

	// JPA optimistic-lock counter, incremented on each update; an update with a stale value fails.
	@Version
	private Integer version;

	public Long getPkAnnualFeesApportionDetail() {
		return pkAnnualFeesApportionDetail;
	}

	public void setPkAnnualFeesApportionDetail(Long pkAnnualFeesApportionDetail) {
		this.pkAnnualFeesApportionDetail = pkAnnualFeesApportionDetail;
	}

	public AnnualfeeApportion getAnnualfeeApportion() {
		return annualfeeApportion;
	}

	public void setAnnualfeeApportion(AnnualfeeApportion annualfeeApportion) {
		this.annualfeeApportion = annualfeeApportion;
	}

	public Double getApportionMoney() {
		return apportionMoney;
	}

	public void setApportionMoney(Double apportionMoney) {
		this.apportionMoney = apportionMoney;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Double getChargeApportion() {
		return chargeApportion;
	}

	public void setChargeApportion(Double chargeApportion) {
		this.chargeApportion = chargeApportion;
	}

	public Double getRefundApportion() {
		return refundApportion;
	}

	public void setRefundApportion(Double refundApportion) {
		this.refundApportion = refundApportion;
	}
	
    
}
