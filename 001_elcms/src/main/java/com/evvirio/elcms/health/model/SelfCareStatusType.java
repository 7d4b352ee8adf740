/*
 * Stores a named self-care level with a generated key and a version counter for concurrent edits.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;

/**
 * 生活自理状态等级（会员健康档案的自理能力字典）
 */
@Entity
@Table(name = "health_selfcarestatus")
public class SelfCareStatusType extends BaseModel {

	private static final long serialVersionUID = 3463702019599297687L;

	/**
	 * Null until the entity is first saved, when the persistence provider assigns it.
	 */
	@Id
	@GeneratedValue
	private Long pkSelfCare;

	@Column(length = 30)
	@Field
	private String name;

	/**
	 * Hibernate checks and increments this on each update, so two concurrent edits of the same
	 * level cannot silently overwrite each other.
	 */
	@Version
	private Integer version;

	public Long getPkSelfCare() {
		return pkSelfCare;
	}

	public void setPkSelfCare(Long pkSelfCare) {
		this.pkSelfCare = pkSelfCare;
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
