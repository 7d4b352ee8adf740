/*
 * Persistent line of a consumption document: a quantity and amount of one Wares item under a
 * ConsumeSummary header. Rows map to consume_detail. Each line links to its summary through
 * pkConsumeSummary and to its item through pkWares. Both links load lazily and are embedded in the
 * line's search document. The enhancer path lists the summary's date, its document number and the
 * holder's card name.
 */
package com.evvirio.elcms.consume.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;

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
 * 消费单据明细表
 */
@Entity
@Table(name = "consume_detail")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "consumeSummary.date,consumeSummary.consumeNo,consumeSummary.cardBalance.membershipContract.membershipCard.name") })
public class ConsumeDetail extends BaseModel {
	private static final long serialVersionUID = 3472796011572046465L;
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkConsumeDetail;// 主键
	// Many lines share one header; ConsumeSummary keeps no collection of its lines, so lines are
	// reached only by querying on this field.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkConsumeSummary")
	@IndexedEmbedded
	private ConsumeSummary consumeSummary;//ConsumeSummary
	// The purchased item, loaded lazily and embedded in the search index.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkWares")
	@IndexedEmbedded
	private Wares wares;//wares
	// Both count and amounts are required; nothing in this class checks amounts against count or
	// any price.
	@Column(nullable = false)
	@Field
	private Float count;// 数量
	@Column(nullable = false)
	@Field
	private Float amounts;// 金额
	@Column(length = 1023)
	@Field
	private String description;
	// Optimistic-locking counter kept by JPA.
	@Version
	private Integer version;// 运作序号

	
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

	public Float getAmounts() {
		return amounts;
	}

	public void setAmounts(Float amounts) {
		this.amounts = amounts;
	}
	public Long getPkConsumeDetail() {
		return pkConsumeDetail;
	}

	public void setPkConsumeDetail(Long pkConsumeDetail) {
		this.pkConsumeDetail = pkConsumeDetail;
	}

	public ConsumeSummary getConsumeSummary() {
		return consumeSummary;
	}

	public void setConsumeSummary(ConsumeSummary consumeSummary) {
		this.consumeSummary = consumeSummary;
	}

	public Wares getWares() {
		return wares;
	}

	public void setWares(Wares wares) {
		this.wares = wares;
	}

	public Float getCount() {
		return count;
	}

	public void setCount(Float count) {
		this.count = count;
	}

}
