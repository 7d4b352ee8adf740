/*
 * Keeps the name of a housekeeping type in prop_housekeepingtype and in a Hibernate Search index,
 * so types can be found by name.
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
 * 家政类型（保洁预约的类型）。
 */
@Entity
@Table(name = "prop_housekeepingtype")
@Indexed
public class HousekeepingType extends BaseModel {

	private static final long serialVersionUID = 4172283648219150631L;

	/**
	 * The generated key also serves as the index document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkHousekeepingType;

	// 名称
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * Hibernate raises this counter on every update and refuses an update whose version no longer
	 * matches the row.
	 */
	@Version
	private Integer version;

	public Long getPkHousekeepingType() {
		return pkHousekeepingType;
	}

	public void setPkHousekeepingType(Long pkHousekeepingType) {
		this.pkHousekeepingType = pkHousekeepingType;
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
