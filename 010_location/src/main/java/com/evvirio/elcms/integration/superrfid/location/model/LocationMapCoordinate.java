/*
 * Maps one row of loc_map_coordinate: a generated key plus the anchor point (x, y) of one small
 * map on the overall map. Because mapId is unique, each small map has at most one anchor row. The
 * key stays null until the persistence provider assigns it on the first save.
 */
package com.evvirio.elcms.integration.superrfid.location.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 小地图在大地图（总图）上的位置：一张小地图（mapId）在总图坐标系中的锚点坐标(x, y)。
 * Fields are wrapper types so that an unset field adds no condition when the object is used as a
 * query example.
 */
@Entity
@Table(name = "loc_map_coordinate")
public class LocationMapCoordinate extends BaseModel {
	private static final long	serialVersionUID	= -3526173209581652374L;

	@Id
	@GeneratedValue
	private Long				pkLocationMapCoordinate;
	/**
	 * 小地图Id（定位系统中的地图编号）
	 */
	@Column(nullable = false, unique = true)
	private Integer				mapId;
	/**
	 * 小地图在总图上的X坐标
	 */
	@Column(nullable = false)
	private Float				x;
	/**
	 * 小地图在总图上的Y坐标
	 */
	@Column(nullable = false)
	private Float				y;

	public Long getPkLocationMapCoordinate() {
		return this.pkLocationMapCoordinate;
	}

	public void setPkLocationMapCoordinate(Long pkLocationMapCoordinate) {
		this.pkLocationMapCoordinate = pkLocationMapCoordinate;
	}

	/**
	 * mapId is a unique column, so storing a second row with the same mapId conflicts with the
	 * existing row.
	 */
	public Integer getMapId() {
		return this.mapId;
	}

	public void setMapId(Integer mapId) {
		this.mapId = mapId;
	}

	/**
	 * x and y are wrappers that may be null in memory, but their columns are declared not null, so
	 * both must be set before the row is stored.
	 */
	public Float getX() {
		return this.x;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public Float getY() {
		return this.y;
	}

	public void setY(Float y) {
		this.y = y;
	}
}
