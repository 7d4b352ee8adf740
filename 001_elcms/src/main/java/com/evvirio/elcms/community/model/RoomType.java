package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;

/**
 * 房型。Rooms, price lists, signings and the room type asset and low-consumption lists
 * point at a room type; assets is the asset items kept directly on the type.
 */
@Entity
@Table(name = "cm_roomtype")
public class RoomType extends BaseModel {

	private static final long serialVersionUID = 2127882221660274445L;

	@Id
	@GeneratedValue
	private Long pkRoomType;

	@Column
	@Field
	private String name;

	/**
	 * Unidirectional one-to-many: the pkRoomType column lives on the AssetListItem table, and
	 * Hibernate sets it from this set. Nothing cascades, so items must be saved on their own.
	 */
	@OneToMany
	@JoinColumn(name = "pkRoomType")
	private Set<AssetListItem> assets;

	/**
	 * Optimistic lock; a stale copy fails on update.
	 */
	@Version
	private Integer version;

	public Long getPkRoomType() {
		return pkRoomType;
	}

	public void setPkRoomType(Long pkRoomType) {
		this.pkRoomType = pkRoomType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set<AssetListItem> getAssets() {
		return assets;
	}

	public void setAssets(Set<AssetListItem> assets) {
		this.assets = assets;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
