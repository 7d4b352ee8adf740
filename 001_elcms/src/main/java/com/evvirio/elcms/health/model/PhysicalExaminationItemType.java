/*
 * Stores a coded, named item type in its own table with a generated key, makes it full-text
 * searchable through Hibernate Search, and guards concurrent edits with a version counter.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 体检项目类型（如内科、外科），方案明细按其编码排序
 */
@Entity
@Table(name = "health_physicalexaminationitemtype")
@Indexed
public class PhysicalExaminationItemType extends BaseModel {

	private static final long serialVersionUID = 5810742285318849716L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkPhysicalExaminationItemType;

	/**
	 * Scheme details are sorted by this code first, so every item type needs one.
	 */
	@Column(length = 30)
	@Field
	private String code;

	@Column(length = 30)
	@Field
	private String name;

	/**
	 * Hibernate raises this on each update and rejects an update that carries an older value, so
	 * an edit must send back the version it loaded.
	 */
	@Version
	private Integer version;

	public Long getPkPhysicalExaminationItemType() {
		return pkPhysicalExaminationItemType;
	}

	public void setPkPhysicalExaminationItemType(Long pkPhysicalExaminationItemType) {
		this.pkPhysicalExaminationItemType = pkPhysicalExaminationItemType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
