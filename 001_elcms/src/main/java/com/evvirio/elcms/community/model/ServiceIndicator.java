/*
 * Maps a service indicator (a generated key and a name) to cm_serviceindicator; it is not indexed
 * for full-text search.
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
 * 服务指标；service conditions combine indicators (join table cm_svc_cond_indi).
 */
@Entity
@Table(name = "cm_serviceindicator")
public class ServiceIndicator extends BaseModel {

	private static final long serialVersionUID = 4408128963760492630L;

	/**
	 * Generated on first save; the join table cm_svc_cond_indi pairs this key with service
	 * conditions.
	 */
	@Id
	@GeneratedValue
	private Long pkServiceIndicator;

	@Column
	private String name;

	/**
	 * Optimistic-lock counter that Hibernate checks and raises on every update.
	 */
	@Version
	private Integer version;

	public Long getPkServiceIndicator() {
		return pkServiceIndicator;
	}

	public void setPkServiceIndicator(Long pkServiceIndicator) {
		this.pkServiceIndicator = pkServiceIndicator;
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
