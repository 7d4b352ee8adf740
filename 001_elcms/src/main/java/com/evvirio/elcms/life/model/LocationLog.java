/*
 * Stores one entry or exit event per row: which member, when, which area and area index, and
 * whether it was an In or an Out. The rows have no version counter, so concurrent updates of one
 * row are not detected.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 区域进出日志：a member entering (In) or leaving (Out) an area of the room, written by the indoor
 * sensor listener.
 */
@Entity
@Table(name = "life_locationlog")
public class LocationLog extends BaseModel {
	private static final long serialVersionUID = 3702511862430146718L;

	@Id
	@GeneratedValue
	private Long pkLocationLog;

	/**
	 * Loaded lazily through the pkMember foreign key, so it can be read only while the Hibernate
	 * session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	@Column
	@Between
	private Date date;

	/**
	 * Stored by constant name, and DurationOfLocation uses the same Location enum, so renaming a
	 * constant affects both tables.
	 */
	@Enumerated(EnumType.STRING)
	@Column(length = 20)
	private Location location;

	/**
	 * Tells apart several areas of the same kind in one room.
	 */
	@Column
	private Integer locationIndex;

	/**
	 * Stored by constant name in a 10-character column, so In and Out must keep their names for
	 * existing rows to load.
	 */
	@Enumerated(EnumType.STRING)
	@Column(length = 10)
	private Type type;

	/**
	 * JSON output goes through EnumSerializer; getDisplay returns the label given to the
	 * constructor.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Type {
		In("进入"), Out("离开");

		private String display;

		private Type(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkLocationLog() {
		return pkLocationLog;
	}

	public void setPkLocationLog(Long pkLocationLog) {
		this.pkLocationLog = pkLocationLog;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Integer getLocationIndex() {
		return locationIndex;
	}

	public void setLocationIndex(Integer locationIndex) {
		this.locationIndex = locationIndex;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
