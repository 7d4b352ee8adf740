/*
 * Ties one RoomType to its set of AssetListItem rows in table cm_roomtypeassetlist. The items are
 * owned by the list: cascade ALL saves and deletes them with it, and orphan removal deletes any
 * item taken out of the set. The foreign key pkRoomTypeAssetList sits in the item table.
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
@Table(name = "cm_roomtypeassetlist")
public class RoomTypeAssetList extends BaseModel {

	private static final long serialVersionUID = -5412390986619936423L;

	@Id
	@GeneratedValue
	private Long pkRoomTypeAssetList;

	/**
	 * Unidirectional one-to-many: the join column puts this list's key into each item row.
	 */
	@OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "pkRoomTypeAssetList")
	private Set<AssetListItem> assetListItems;

	/**
	 * optional = false makes the room type required, and it is loaded lazily on first access.
	 */
	@OneToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRoomType")
	private RoomType roomType;

	/**
	 * The provider increments this on update and rejects updates carrying an older value.
	 */
	@Version
	private Integer version;

	public Long getPkRoomTypeAssetList() {
		return pkRoomTypeAssetList;
	}

	public void setPkRoomTypeAssetList(Long pkRoomTypeAssetList) {
		this.pkRoomTypeAssetList = pkRoomTypeAssetList;
	}

	public Set<AssetListItem> getAssetListItems() {
		return assetListItems;
	}

	public void setAssetListItems(Set<AssetListItem> assetListItems) {
		this.assetListItems = assetListItems;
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
