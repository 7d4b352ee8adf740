/*
 * A JPA entity for a supplier stored in prop_supplier, holding a name and a small flag, both
 * indexed by Hibernate Search, with a generated key and an optimistic-lock version.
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
 * 供应商：提供服务项目，也作为投诉的相关部门和表扬的对象。
 */
@Entity
@Table(name = "prop_supplier")
@Indexed
public class Supplier extends BaseModel {

	private static final long serialVersionUID = -7370931157408206284L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkSupplier;

	// 名称
	@Column(length = 30)
	@Field
	private String name;

	// 是否小型供应商；服务项目按此筛选供应商
	@Column
	@Field
	private Boolean small;

	/**
	 * JPA increments this on each update, so an update from an older copy is detected and fails
	 * instead of overwriting a newer edit.
	 */
	@Version
	private Integer version;

	public Long getPkSupplier() {
		return pkSupplier;
	}

	public void setPkSupplier(Long pkSupplier) {
		this.pkSupplier = pkSupplier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the wrapper Boolean, so the flag is null when it was never set, and callers that
	 * unbox it must handle that.
	 */
	public Boolean getSmall() {
		return small;
	}

	public void setSmall(Boolean small) {
		this.small = small;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
