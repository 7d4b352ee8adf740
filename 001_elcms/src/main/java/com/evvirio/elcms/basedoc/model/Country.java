/*
 * Maps each bd_country row to a JPA entity that Hibernate Search also indexes, so a country can be
 * found by full-text search on its name. The class only holds state, with plain accessors and no
 * logic of its own.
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
 * 国家（国籍、海外经历）。Row 48 is the home country: members whose citizenship key is not 48 count
 * as foreigners in the visa and member queries.
 */
@Entity
@Table(name = "bd_country")
@Indexed
public class Country extends BaseModel {

	private static final long serialVersionUID = 3046470351834522961L;

	/**
	 * Database-generated key that also serves as the Hibernate Search document id, so the index
	 * entry and the row share one identity.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCountry;

	/**
	 * 国家名称
	 */
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * JPA optimistic-lock counter: an update made from a stale copy fails instead of silently
	 * overwriting a newer change.
	 */
	@Version
	private Integer version;

	public Long getPkCountry() {
		return pkCountry;
	}

	public void setPkCountry(Long pkCountry) {
		this.pkCountry = pkCountry;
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
