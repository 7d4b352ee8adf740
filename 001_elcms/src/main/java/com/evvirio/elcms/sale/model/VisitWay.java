/*
 * Maps sale_visitway, a lookup list of visit or follow-up ways; each row has a generated key, a
 * name of up to 30 characters indexed for search, and a version.
 */
package com.evvirio.elcms.sale.model;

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
 * 拜访方式（跟踪方式），用于联系记录和批量拜访。
 */
@Entity
@Table(name = "sale_visitway")
@Indexed
public class VisitWay extends BaseModel {

	private static final long serialVersionUID = 8850310944215839371L;

	@Id
	@DocumentId
	@GeneratedValue
	private Long pkVisitWay;

	/**
	 * 名称
	 */
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * Optimistic lock column: when two edits of the same way overlap, the second update runs with
	 * an old version and fails.
	 */
	@Version
	private Integer version;

	public Long getPkVisitWay() {
		return pkVisitWay;
	}

	public void setPkVisitWay(Long pkVisitWay) {
		this.pkVisitWay = pkVisitWay;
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
