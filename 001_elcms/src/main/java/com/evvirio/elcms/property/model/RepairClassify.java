/*
 * A JPA entity for one repair category, stored in prop_repairclassify, with a name of up to 30
 * characters and a description of up to 255, both indexed by Hibernate Search. Its generated key
 * serves as the JPA identity and as the search document id, and a version field lets JPA detect
 * concurrent edits.
 */
package com.evvirio.elcms.property.model;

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
 * 报修分类（给排水、家用电器、照明供电等）；prop_repair.pkServiceClassify 指向本表。
 */
@Entity
@Table(name = "prop_repairclassify")
@Indexed
public class RepairClassify extends BaseModel {

	private static final long serialVersionUID = 1851170542275938312L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkRepairClassify;

	// 名称
	@Column(length = 30)
	@Field
	private String name;

	// 说明
	@Column(length = 255)
	@Field
	private String description;

	/**
	 * JPA checks and increments this on update, and a stale value makes the update fail.
	 */
	@Version
	private Integer version;

	public Long getPkRepairClassify() {
		return pkRepairClassify;
	}

	public void setPkRepairClassify(Long pkRepairClassify) {
		this.pkRepairClassify = pkRepairClassify;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
