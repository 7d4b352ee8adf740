/*
 * Maps a place to cm_place. A place has a name, a description, an optional building and an
 * optional room. Hibernate Search indexes the name and the description, and it also embeds the
 * building's and the room's own indexed fields one level deep. This lets a text search for a
 * building or a room find its places. The key, the building and the room are marked with the
 * project's @In annotation for list-valued query conditions.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 场地（位置）：一个房间对应一个场地，也可以是不属于房间的公共场地（room为空）。
 * Repairs, SOS alarms, fixed alarm tags, asset cards and location areas point at a place.
 */
@Entity
@Table(name = "cm_place")
@Indexed
public class Place extends BaseModel {

	private static final long serialVersionUID = 3265183718245503721L;

	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkPlace;

	// A room's place takes the room number as its name.
	@Column
	@Field
	private String name;

	@Column(length = 1024)
	@Field
	private String description;

	/**
	 * Lazy link to the building. depth = 1 embeds only the building's own indexed fields and does
	 * not follow the building's associations further.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkBuilding")
	@IndexedEmbedded(depth = 1)
	@In
	private Building building;

	// Null for a place that is not a room.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRoom")
	@IndexedEmbedded(depth = 1)
	@In
	private Room room;

	/**
	 * Optimistic-lock counter, raised on each update so that two concurrent edits to a place
	 * cannot both succeed.
	 */
	@Version
	private Integer version;

	public Long getPkPlace() {
		return pkPlace;
	}

	public void setPkPlace(Long pkPlace) {
		this.pkPlace = pkPlace;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
