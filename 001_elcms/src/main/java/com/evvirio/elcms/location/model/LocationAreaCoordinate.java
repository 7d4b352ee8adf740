package com.evvirio.elcms.location.model;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 定位区域 映射：a location system area (areaId) mapped to a place (placeId is the place key).
 */
@Entity
@Table(name = "loc_area_coordinate")
public class LocationAreaCoordinate extends BaseModel {

	private static final long serialVersionUID = 1186600620089490289L;

	@Id
	@GeneratedValue
	private Long pkLocationAreaCoordinate;

	/**
	 * The location system's own area id, kept as text. No length is set, so the JPA default of 255
	 * applies.
	 */
	@Column
	private String areaId;

	// @In allows filtering on a list of place keys (placeIdIn).
	@Column
	@In
	private Long placeId;

	public Long getPkLocationAreaCoordinate() {
		return pkLocationAreaCoordinate;
	}

	public void setPkLocationAreaCoordinate(Long pkLocationAreaCoordinate) {
		this.pkLocationAreaCoordinate = pkLocationAreaCoordinate;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public Long getPlaceId() {
		return placeId;
	}

	public void setPlaceId(Long placeId) {
		this.placeId = placeId;
	}
}
