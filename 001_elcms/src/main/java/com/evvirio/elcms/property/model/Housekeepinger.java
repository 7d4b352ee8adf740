/*
 * A JPA entity for a housekeeping staff member, stored in table prop_housekeepinger, with a key
 * generated on insert and a name of up to 30 characters that Hibernate Search also indexes for
 * full-text lookup; the generated key doubles as the index document id, and a version counter
 * guards concurrent edits.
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
 * 家政人员，保洁预约派单时选择。
 */
@Entity
@Table(name = "prop_housekeepinger")
@Indexed
public class Housekeepinger extends BaseModel {

	private static final long serialVersionUID = -2931408471522385017L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkHousekeepinger;

	// 姓名
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * An optimistic lock counter: JPA raises it on each update and rejects an update whose version
	 * is older than the stored one.
	 */
	@Version
	private Integer version;

	public Long getPkHousekeepinger() {
		return pkHousekeepinger;
	}

	public void setPkHousekeepinger(Long pkHousekeepinger) {
		this.pkHousekeepinger = pkHousekeepinger;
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
