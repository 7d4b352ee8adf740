/*
 * Persistent record, in table cm_roomtypelowconsumelist, that attaches a set of low-consume list
 * items to one room type. The items are owned through a foreign key on their own table and are
 * saved and deleted with this record, while a version column guards concurrent edits.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

@Entity
@Table(name = "cm_roomtypelowconsumelist")
public class RoomTypeLowConsumeList extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private Long pkRoomTypeLowConsumeList;

	/**
	 * Unidirectional mapping: the key column pkRoomTypeLowConsumeList lives in the item table, and
	 * CascadeType.ALL persists, merges and removes items together with this list.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "pkRoomTypeLowConsumeList")
	private Set<LowConsumeListItem> lowConsumeListItems;

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRoomType")
	private RoomType roomType;

	/**
	 * The provider bumps this on each update, so a write based on a stale copy fails with an
	 * optimistic lock error.
	 */
	@Version
	private Integer version;

	public Long getPkRoomTypeLowConsumeList() {
		return pkRoomTypeLowConsumeList;
	}

	public void setPkRoomTypeLowConsumeList(Long pkRoomTypeLowConsumeList) {
		this.pkRoomTypeLowConsumeList = pkRoomTypeLowConsumeList;
	}

	public Set<LowConsumeListItem> getLowConsumeListItems() {
		return lowConsumeListItems;
	}

	public void setLowConsumeListItems(
			Set<LowConsumeListItem> lowConsumeListItems) {
		this.lowConsumeListItems = lowConsumeListItems;
	}

	public RoomType getRoomType() {
		return roomType;
	}

	public void setRoomType(RoomType roomType) {
		this.roomType = roomType;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
