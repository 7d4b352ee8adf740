/*
 * Persistent header of an annual-fee apportionment. It ties one AnnualFees record, and optionally
 * a refund, to a month count, a date range and a set of detail rows. The details are owned through
 * cascade and orphan removal, so saving or deleting this header saves or deletes them, and
 * removing a detail from the set deletes its row. The header embeds its fees, refund, details and
 * operator in its search document.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 年费分摊
 *
 */
@Entity
@Indexed
@Table(name = "charge_annualfeesapportion")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "") })
public class AnnualfeeApportion extends BaseModel{
	
	private static final long serialVersionUID = 209186177694921494L;
	
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkAnnualFeesApportion;
	
	// optional=false makes the fee link mandatory: Hibernate rejects persisting this entity with a
	// null annualFees.
	@OneToOne(optional=false, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAnnualFees")
	@IndexedEmbedded
	private AnnualFees annualFees;// 年费
	
	// Nullable, unlike annualFees; loaded lazily and embedded in the search document.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAnnualFeesRefund")
	@IndexedEmbedded
	@In
	private AnnualFeesRefund annualFeesRefund;// 退款
	
	// Number of months the fee is spread over; nothing here checks it against the size of the
	// detail set or the span from beginDate to endDate.
	@Column
	@Field
	private Integer apportionFrequency;//分摊月数 按月

	// The foreign key lives on AnnualfeeApportionDetail.annualfeeApportion (mappedBy). Each detail
	// must therefore have that field set to this header, because adding it to the set alone does
	// not write the link.
	@OneToMany(mappedBy="annualfeeApportion", cascade = CascadeType.ALL, orphanRemoval = true)
	@IndexedEmbedded
	private Set<AnnualfeeApportionDetail> annualfeeApportionDetail;// 年费分摊明细

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkOperator")
	@IndexedEmbedded
	private User operator;// 操作者

	@Column
	@Field
	@Between
	private Date beginDate;// 起始时间

	@Column
	@Field
	@Between
	private Date endDate;// 结束时间
	
	// Optimistic-lock counter that JPA increments on each update; a stale write fails.
	@Version
	private Integer version;

	public Long getPkAnnualFeesApportion() {
		return pkAnnualFeesApportion;
	}

	public void setPkAnnualFeesApportion(Long pkAnnualFeesApportion) {
		this.pkAnnualFeesApportion = pkAnnualFeesApportion;
	}

	public AnnualFees getAnnualFees() {
		return annualFees;
	}

	public void setAnnualFees(AnnualFees annualFees) {
		this.annualFees = annualFees;
	}

	public Integer getApportionFrequency() {
		return apportionFrequency;
	}

	public void setApportionFrequency(Integer apportionFrequency) {
		this.apportionFrequency = apportionFrequency;
	}

	public Set<AnnualfeeApportionDetail> getAnnualfeeApportionDetail() {
		return annualfeeApportionDetail;
	}

	public void setAnnualfeeApportionDetail(Set<AnnualfeeApportionDetail> annualfeeApportionDetail) {
		this.annualfeeApportionDetail = annualfeeApportionDetail;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public AnnualFeesRefund getAnnualFeesRefund() {
		return annualFeesRefund;
	}

	public void setAnnualFeesRefund(AnnualFeesRefund annualFeesRefund) {
		this.annualFeesRefund = annualFeesRefund;
	}

}
