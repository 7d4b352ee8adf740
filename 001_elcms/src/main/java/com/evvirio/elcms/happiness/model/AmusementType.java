/*
 * A dictionary row of hpy_amusementtype: a generated key, a name of up to 100 characters and an
 * optimistic-locking version. The class is not @Indexed, so the @Field on name reaches a search
 * index only when an indexed entity embeds this one.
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

/**
 * 娱乐方式, chosen by members through Amusement (column memAmusement).
 */
@Entity
@Table(name = "hpy_amusementtype")
public class AmusementType extends BaseModel {
	private static final long serialVersionUID = 7155600753320420208L;

	/**
	 * Null until the first save, when the persistence provider assigns it.
	 */
	@Id
	@GeneratedValue
	private Long pkAmusementType;

	@Column(length = 100)
	@Field
	private String name;

	@Version
	private Integer version;

	public Long getPkAmusementType() {
		return pkAmusementType;
	}

	public void setPkAmusementType(Long pkAmusementType) {
		this.pkAmusementType = pkAmusementType;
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
