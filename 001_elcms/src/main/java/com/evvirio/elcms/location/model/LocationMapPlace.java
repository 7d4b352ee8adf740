/*
 * Persistent link, stored in loc_map_place, between a string map identifier and a community Place,
 * with a free-text description. It has no behaviour beyond accessors: the key is generated on
 * insert, and the place is loaded lazily.
 */
package com.evvirio.elcms.location.model;

import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 电子地图房间 映射
 */
@Entity
@Table(name = "loc_map_place")
public class LocationMapPlace extends BaseModel {

	private static final long serialVersionUID = -7816100210342523542L;

	/**
	 * Left null on new objects; the persistence provider assigns it when the row is first saved.
	 */
	@Id
	@GeneratedValue
	private Long pkLocationMapPlace;
	@Column
	@In
	private String mapId;
	/**
	 * Loaded lazily through the pkPlace join column, so reading it after the Hibernate session
	 * closes can fail with a lazy initialization error.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPlace")
	@IndexedEmbedded
	private Place place;
	@Column
	private String description;

	public Long getPkLocationMapPlace() {
		return pkLocationMapPlace;
	}

	public void setPkLocationMapPlace(Long pkLocationMapPlace) {
		this.pkLocationMapPlace = pkLocationMapPlace;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
