/*
 * Persistent, full-text-indexed batch of a trial-stay product: a unique code, a date, a headcount,
 * a day count and free text, with a version column for concurrent edits. The product's own indexed
 * fields are embedded in each batch's search document, so batches can be found by product
 * attributes.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;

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

@Entity
@Table(name = "cm_trylivebatch")
@Indexed
public class TryLiveBatch extends BaseModel {

	private static final long serialVersionUID = -7474668170807618935L;

	/**
	 * JPA needs this public no-argument constructor to instantiate the entity when loading rows.
	 */
	public TryLiveBatch() {
	}

	/**
	 * The generated key doubles as the search document id, which links each index entry to its
	 * row.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkTryLiveBatch;

	/**
	 * Unique column: persisting a second batch with the same code fails at flush with a constraint
	 * violation. It is also indexed for search.
	 */
	@Column(unique = true)
	@Field
	private String batchcode;

	@Column
	@Between
	@Field
	private Date tryLiveDate;

	/**
	 * Lazy many-to-one through pkTryLiveProduct. Many batches may share one product, and the
	 * product's indexed fields are copied into this batch's document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkTryLiveProduct")
	@IndexedEmbedded
	private TryLiveProduct tryLiveProduct;

	@Column
	@Field
	private Integer peoples;

	@Column
	@Field
	private Integer days;

	@Column
	@Field
	private String description;

	@Version
	private Integer version;

	public Long getPkTryLiveBatch() {
		return pkTryLiveBatch;
	}

	public void setPkTryLiveBatch(Long pkTryLiveBatch) {
		this.pkTryLiveBatch = pkTryLiveBatch;
	}

	public String getBatchcode() {
		return batchcode;
	}

	public void setBatchcode(String batchcode) {
		this.batchcode = batchcode;
	}

	public Date getTryLiveDate() {
		return tryLiveDate;
	}

	public void setTryLiveDate(Date tryLiveDate) {
		this.tryLiveDate = tryLiveDate;
	}

	public TryLiveProduct getTryLiveProduct() {
		return tryLiveProduct;
	}

	public void setTryLiveProduct(TryLiveProduct tryLiveProduct) {
		this.tryLiveProduct = tryLiveProduct;
	}

	public Integer getPeoples() {
		return peoples;
	}

	public void setPeoples(Integer peoples) {
		this.peoples = peoples;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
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
