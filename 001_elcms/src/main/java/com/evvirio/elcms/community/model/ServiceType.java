/*
 * Maps a service type to cm_servicetype. A type has a short code and a display name, both marked
 * @Field; Service embeds them in its own index entry.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;

/**
 * 服务类型；code is what /api/service/query/type filters on (e.g. HealthRoutIns), name is what
 * the schedule module matches.
 */
@Entity
@Table(name = "cm_servicetype")
public class ServiceType extends BaseModel {

	private static final long serialVersionUID = 5142247337693725005L;

	/**
	 * Generated on first save; Service refers to it through its pkServiceType column.
	 */
	@Id
	@GeneratedValue
	private Long pkServiceType;

	/**
	 * Sized to 30 characters. Nothing here makes the code unique or required, so the uniqueness of
	 * a code is left to the callers.
	 */
	@Column(length = 30)
	@Field
	private String code;

	@Column
	@Field
	private String name;

	/**
	 * Optimistic-lock counter, raised on each update.
	 */
	@Version
	private Integer version;

	public Long getPkServiceType() {
		return pkServiceType;
	}

	public void setPkServiceType(Long pkServiceType) {
		this.pkServiceType = pkServiceType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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
