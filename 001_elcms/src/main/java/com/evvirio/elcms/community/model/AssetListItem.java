/*
 * Holds a lazily loaded Asset and an Integer quantity, with an optimistic-lock version. Because
 * the item cannot reach its list, the items of a list are loaded through the owner's collection or
 * a query on the key column.
 */
package com.evvirio.elcms.community.model;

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

/**
 * 资产清单的一项：一种资产和数量。The foreign key to its list (room type asset list,
 * room type) lives on this table; the item does not reference its list.
 */
@Entity
@Table(name = "cm_assetlistitem")
public class AssetListItem extends BaseModel {

	private static final long serialVersionUID = 2655534997495863230L;

	@Id
	@GeneratedValue
	private Long pkAssetListItem;

	/**
	 * Lazy reference to the kind of asset; many items across lists may point at the same Asset.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAsset")
	private Asset asset;

	/**
	 * A boxed Integer, so it may be null, and nothing here keeps it positive.
	 */
	@Column
	private Integer quantity;

	/**
	 * Optimistic-lock counter; editing the same quantity from two copies makes the later save
	 * fail.
	 */
	@Version
	private Integer version;

	public Long getPkAssetListItem() {
		return pkAssetListItem;
	}

	public void setPkAssetListItem(Long pkAssetListItem) {
		this.pkAssetListItem = pkAssetListItem;
	}

	public Asset getAsset() {
		return asset;
	}

	public void setAsset(Asset asset) {
		this.asset = asset;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
