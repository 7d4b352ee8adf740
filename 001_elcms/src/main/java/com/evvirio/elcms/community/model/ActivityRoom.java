/*
 * Maps one activity room to table cm_activityroom through JPA, links it to a lazily loaded Room,
 * and has Hibernate Search index it. Its name and theme become searchable fields, and the Circs
 * enum records whether the room is Idle or NonIdle. The version column gives optimistic locking.
 * ActivityRoomReserve and ActivityRoomReserveCycle both point to this entity, and Jackson writes
 * Circs through EnumSerializer.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

@Entity
@Table(name = "cm_activityroom")
@Indexed
public class ActivityRoom extends BaseModel {
	private static final long serialVersionUID = -8425255635703268247L;

	@Id
	@GeneratedValue
	@In
	private Long pkActivityRoom;

	/**
	 * Loaded lazily, so getRoom returns a proxy whose fields can only be read while the Hibernate
	 * session is open; column pkRoom holds the Room key.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRoom")
	private Room room;

	@Column
	private Integer galleryful;

	@Column(length = 30)
	@Field
	private String name;

	@Column(length = 30)
	@Field
	private String theme;

	@Column(length = 30)
	private String innerEquipmentId;

	@Column(length = 30)
	private String outerEquipmentId;

	@Column
	private Date openingTime;

	@Column
	private Date endingTime;

	/**
	 * Stored as the constant name (Idle or NonIdle), not its ordinal, so constants may be
	 * reordered, but renaming one leaves existing rows holding an unknown name.
	 */
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	private Circs circs;

	/**
	 * Boolean rather than boolean, so null, true and false are three distinct stored states.
	 */
	@Column
	private Boolean locator;

	/**
	 * Hibernate increments this on each update and rejects an update whose version no longer
	 * matches the row, so an edit must carry the value it was loaded with.
	 */
	@Version
	private Integer version;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getInnerEquipmentId() {
		return innerEquipmentId;
	}

	public void setInnerEquipmentId(String innerEquipmentId) {
		this.innerEquipmentId = innerEquipmentId;
	}

	public String getOuterEquipmentId() {
		return outerEquipmentId;
	}

	public void setOuterEquipmentId(String outerEquipmentId) {
		this.outerEquipmentId = outerEquipmentId;
	}

	public Circs getCircs() {
		return circs;
	}

	public void setCircs(Circs circs) {
		this.circs = circs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getEndingTime() {
		return endingTime;
	}

	public void setEndingTime(Date endingTime) {
		this.endingTime = endingTime;
	}

	public Long getPkActivityRoom() {
		return pkActivityRoom;
	}

	public void setPkActivityRoom(Long pkActivityRoom) {
		this.pkActivityRoom = pkActivityRoom;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public Integer getGalleryful() {
		return galleryful;
	}

	public void setGalleryful(Integer galleryful) {
		this.galleryful = galleryful;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public Date getOpeningTime() {
		return openingTime;
	}

	public void setOpeningTime(Date openingTime) {
		this.openingTime = openingTime;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Jackson writes each constant through EnumSerializer instead of its default name output;
	 * display holds the label for each state.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Circs {
		Idle("空闲"), NonIdle("非空闲");
		private String display;

		private Circs(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Boolean getLocator() {
		return locator;
	}

	public void setLocator(Boolean locator) {
		this.locator = locator;
	}

}
