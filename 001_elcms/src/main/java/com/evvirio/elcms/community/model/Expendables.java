/*
 * Maps one consumable item, with just a generated key and a name, to cm_expendables; it is not
 * indexed for full-text search.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 易耗品（房型低值易耗品清单里的物品）。
 */
@Entity
@Table(name = "cm_expendables")
public class Expendables extends BaseModel {

	private static final long serialVersionUID = 136605075978032054L;

	/**
	 * Generated on first save; LowConsumeListItem refers to it through its pkExpendables column.
	 */
	@Id
	@GeneratedValue
	private Long pkExpendables;

	@Column
	private String name;

	/**
	 * Optimistic-lock counter that Hibernate checks and raises on every update.
	 */
	@Version
	private Integer version;

	public Long getPkExpendables() {
		return pkExpendables;
	}

	public void setPkExpendables(Long pkExpendables) {
		this.pkExpendables = pkExpendables;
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
