/*
 * A JPA entity for a maintenance worker with a name and a phone, stored in prop_maintainer;
 * Hibernate Search indexes both text fields so a worker can be found by either, and the generated
 * key serves as both the JPA identity and the index document id.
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
 * 维修人员，报修派单时选择。
 */
@Entity
@Table(name = "prop_maintainer")
@Indexed
public class Maintainer extends BaseModel {

	private static final long serialVersionUID = 6694716580318720932L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkMaintainer;

	// 姓名
	@Column(length = 30)
	@Field
	private String name;

	// 电话
	@Column(length = 30)
	@Field
	private String phone;

	/**
	 * The version for optimistic locking; a merge that carries a stale value fails instead of
	 * overwriting a newer edit.
	 */
	@Version
	private Integer version;

	public Long getPkMaintainer() {
		return pkMaintainer;
	}

	public void setPkMaintainer(Long pkMaintainer) {
		this.pkMaintainer = pkMaintainer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
