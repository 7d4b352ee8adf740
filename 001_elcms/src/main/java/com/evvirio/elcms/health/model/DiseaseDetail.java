/*
 * A named disease entry under a Disease, stored in health_disease_detail and linked to medical
 * records through their disease-detail join table. It has its own search index keyed by
 * pkDiseaseDetail. That index holds the name and, through the one-level embedding of the disease,
 * the disease's own indexed fields.
 */
package com.evvirio.elcms.health.model;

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
 * 疾病明细：某一疾病下的具体病名
 */
@Entity
@Table(name = "health_disease_detail")
@Indexed
public class DiseaseDetail extends BaseModel {

	private static final long serialVersionUID = 4392057716832155104L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkDiseaseDetail;

	@Column
	@Field
	private String name;

	/**
	 * The disease this detail belongs to; queries filter on disease.critical through it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDisease")
	@IndexedEmbedded(depth = 1)
	private Disease disease;

	/**
	 * Optimistic lock against concurrent edits of the same detail.
	 */
	@Version
	private Integer version;

	public Long getPkDiseaseDetail() {
		return pkDiseaseDetail;
	}

	public void setPkDiseaseDetail(Long pkDiseaseDetail) {
		this.pkDiseaseDetail = pkDiseaseDetail;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Disease getDisease() {
		return disease;
	}

	public void setDisease(Disease disease) {
		this.disease = disease;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
