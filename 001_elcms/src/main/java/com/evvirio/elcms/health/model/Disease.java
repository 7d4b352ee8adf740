/*
 * Holds one disease entry: a required, unique name of up to 30 characters, a critical flag, long
 * health instructions, a DiseaseDegree severity, a description, the id of the member and a version
 * counter. Hibernate Search indexes the entity, with name, diseaseStatus and description as
 * searchable fields.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.DiseaseDegree;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 疾病
 */
@Entity
@Table(name="health_disease")
@Indexed
public class Disease extends BaseModel {

	private static final long serialVersionUID = -3524966121014864883L;
	
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkDisease;
	/**
	 * Inserting a second Disease whose name already exists fails on the unique constraint, and the
	 * database rejects a null name.
	 */
	@Column(length=30,unique=true,nullable=false)
	@Field
	@IndexedEmbedded
	private String name;
	@Column
	private Boolean critical;
	@Lob
	private String healthInstruction;
	/**
	 * Holds a DiseaseDegree stored by constant name, the same type DiseaseHistory keeps in
	 * diseaseDegree. DiseaseHistory's own diseaseStatus field uses a different type,
	 * DiseaseStatusType.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl=EnumBridge.class)
	private DiseaseDegree diseaseStatus;
	@Column(length=6000)
	@Field
	private String description;
	/**
	 * The member the disease was recorded for, read by the DAO's queryByPKMember.
	 */
	@Column
	private Long pkMember;
	/**
	 * JPA bumps this on every update and rejects an update from a copy loaded at an older version.
	 */
	@Version
	private Integer version;
	public Long getPkDisease() {
		return pkDisease;
	}
	public void setPkDisease(Long pkDisease) {
		this.pkDisease = pkDisease;
	}
	
	public DiseaseDegree getDiseaseStatus() {
		return diseaseStatus;
	}
	public void setDiseaseStatus(DiseaseDegree diseaseStatus) {
		this.diseaseStatus = diseaseStatus;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getHealthInstruction() {
		return healthInstruction;
	}
	public void setHealthInstruction(String healthInstruction) {
		this.healthInstruction = healthInstruction;
	}

	public Long getPkMember() {
		return pkMember;
	}

	public void setPkMember(Long pkMember) {
		this.pkMember = pkMember;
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
	public Boolean getCritical() {
		return critical;
	}
	public void setCritical(Boolean critical) {
		this.critical = critical;
	}
	
}
