/*
 * A persisted, search-indexed shift type of the duty schedule. It holds a generated key, a name of
 * up to 30 characters, a summary flag and an optimistic-lock version, and its accessors only read
 * and write those fields.
 */
package com.evvirio.elcms.schedule.model;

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
 * 排班类型（班次）。Rows 1 and 2 are the default shifts the scheduling service assigns; types
 * flagged ifSummary get a total column in the scheduling summary and export.
 */
@Entity
@Table(name = "ds_dutytype")
@Indexed
public class DutyType extends BaseModel {

	private static final long serialVersionUID = -2360744389920136718L;

	/**
	 * The generated key is also the id of the search document, so a search hit maps straight back
	 * to this row.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkDutyType;

	/**
	 * 名称
	 */
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * 是否汇总
	 */
	@Column
	@Field
	private Boolean ifSummary;

	/**
	 * JPA manages this counter: an update that carries an older version fails instead of
	 * overwriting a newer row.
	 */
	@Version
	private Integer version;

	public Long getPkDutyType() {
		return pkDutyType;
	}

	public void setPkDutyType(Long pkDutyType) {
		this.pkDutyType = pkDutyType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getIfSummary() {
		return ifSummary;
	}

	public void setIfSummary(Boolean ifSummary) {
		this.ifSummary = ifSummary;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
