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
 * 节假日, followed by members through FollowHoliday (column holiday). The key keeps the
 * "hoilday" spelling of its column and of the /api/hoilday endpoints.
 */
@Entity
@Table(name = "hpy_holiday")
public class Holiday extends BaseModel {
	private static final long serialVersionUID = 873714071530203970L;

	@Id
	@GeneratedValue
	private Long pkHoilday;

	@Column(length = 100)
	@Field
	private String name;

	/**
	 * Optimistic lock: saving an outdated copy fails instead of overwriting a newer one.
	 */
	@Version
	private Integer version;

	public Long getPkHoilday() {
		return pkHoilday;
	}

	public void setPkHoilday(Long pkHoilday) {
		this.pkHoilday = pkHoilday;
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
