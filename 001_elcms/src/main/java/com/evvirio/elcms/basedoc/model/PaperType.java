/*
 * Maps each bd_papertype row to a JPA entity indexed by Hibernate Search, so a paper type can be
 * found by its name; it is a plain holder with accessors only.
 */
package com.evvirio.elcms.basedoc.model;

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
 * 证件类型（代办、陪同就医、代购药品所需的证件资料）。
 */
@Entity
@Table(name = "bd_papertype")
@Indexed
public class PaperType extends BaseModel {

	private static final long serialVersionUID = -6390167455017364218L;

	/**
	 * Generated key, reused as the search document id so the row and its index entry stay matched.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkPaperType;

	/**
	 * 证件名称
	 */
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * Optimistic-lock counter managed by JPA; saving an outdated copy is rejected rather than
	 * overwriting the newer row.
	 */
	@Version
	private Integer version;

	public Long getPkPaperType() {
		return pkPaperType;
	}

	public void setPkPaperType(Long pkPaperType) {
		this.pkPaperType = pkPaperType;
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
