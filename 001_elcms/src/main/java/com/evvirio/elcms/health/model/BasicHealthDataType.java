/*
 * Persisted entry that gives one HealthExamDataType a position, so a chosen set of types can be
 * listed in a fixed order. The class-level enhancer is configured with "iorder" as its parameter,
 * which ties query ordering to that field.
 */
package com.evvirio.elcms.health.model;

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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name = "health_basicdatatype")
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "iorder"))
public class BasicHealthDataType extends BaseModel {

	private static final long serialVersionUID = -8247136547857068009L;

	@Id
	@GeneratedValue
	private Long pkBasicHealthDataType;

	/**
	 * One-to-one, loaded lazily. Being indexed-embedded lets searches on this entity match fields
	 * of the linked type.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkHealthExamDataType")
	@IndexedEmbedded
	private HealthExamDataType healthDataType;

	/**
	 * Position value passed to the order enhancer. It is nullable, so entries without a position
	 * are allowed.
	 */
	@Column
	@Field
	private Integer iorder;

	/**
	 * Version counter for optimistic locking on concurrent edits.
	 */
	@Version
	private Integer version;

	public Long getPkBasicHealthDataType() {
		return pkBasicHealthDataType;
	}

	public void setPkBasicHealthDataType(Long pkBasicHealthDataType) {
		this.pkBasicHealthDataType = pkBasicHealthDataType;
	}

	public HealthExamDataType getHealthDataType() {
		return healthDataType;
	}

	public void setHealthDataType(HealthExamDataType healthDataType) {
		this.healthDataType = healthDataType;
	}

	public Integer getIorder() {
		return iorder;
	}

	public void setIorder(Integer iorder) {
		this.iorder = iorder;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
