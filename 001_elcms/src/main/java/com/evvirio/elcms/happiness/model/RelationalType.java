/*
 * A dictionary row of hpy_relationaltype: a generated key, a name of up to 100 characters and an
 * optimistic-locking version. The class is @Indexed, so it has its own search index, and name is a
 * searchable field in it.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 成员关联类型 of MemberRelational.
 */
@Entity
@Table(name = "hpy_relationaltype")
@Indexed
public class RelationalType extends BaseModel {
	private static final long serialVersionUID = 2793493543605041524L;

	@Id
	@GeneratedValue
	private Long pkRelationalType;

	@Column(length = 100)
	@Field
	private String name;

	/**
	 * An update made with a stale version value is rejected rather than overwriting a newer edit.
	 */
	@Version
	private Integer version;

	public Long getPkRelationalType() {
		return pkRelationalType;
	}

	public void setPkRelationalType(Long pkRelationalType) {
		this.pkRelationalType = pkRelationalType;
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
