/*
 * Maps one batch follow-up to the sale_batchvisit table: a visit date, a lazily loaded VisitWay,
 * up to 1023 characters of free text naming the customers contacted, and the set of ContactRecord
 * rows in the batch. No cascade is declared, so each ContactRecord in items must be saved on its
 * own.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.IndexedEmbedded;

/** 
* @ClassName: BatchVisit 
* @Description: 批量跟踪记录。包含分条的跟踪记录。
* 
*/
@Entity
@Table(name="sale_batchvisit")
@CriteriaEnhancers(criteriaEnhancers={ 
		@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class) 
})
public class BatchVisit extends BaseModel {
	private static final long serialVersionUID = 3785671348817413978L;
	
	@Id
	@GeneratedValue
	private Long pkBatchVisit;
	
	/**
	 * 跟踪日期 
	 */
	private Date visitDate;
	
	/**
	 * 跟踪方式 
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkVisitWay")
	@IndexedEmbedded
	private VisitWay visitWay;
	
	/**
	 * 跟踪详情
	 */
	@OneToMany
	@JoinColumn(name="pkBatchVisit")
	@IndexedEmbedded
	private Set<ContactRecord> items;
	
	/**
	 * 跟踪客户名单
	 */
	@Column(length=1023)
	@Field
	private String content;


	// Optimistic lock counter kept by the persistence provider; an update carrying a stale value
	// fails instead of overwriting a newer row.
	@Version
	private Integer version;
	


	public Long getPkBatchVisit() {
		return pkBatchVisit;
	}

	public void setPkBatchVisit(Long pkBatchVisit) {
		this.pkBatchVisit = pkBatchVisit;
	}

	public Date getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(Date visitDate) {
		this.visitDate = visitDate;
	}

	public VisitWay getVisitWay() {
		return visitWay;
	}

	public void setVisitWay(VisitWay visitWay) {
		this.visitWay = visitWay;
	}

	// Returns the mapped set itself, not a copy. The one-to-many has no mappedBy and is owned from
	// this side, so adding a saved ContactRecord here and flushing writes this batch's key into
	// that record's pkBatchVisit column; ContactRecord has no field of its own for that column.
	public Set<ContactRecord> getItems() {
		return items;
	}

	public void setItems(Set<ContactRecord> items) {
		this.items = items;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
	
	
}
