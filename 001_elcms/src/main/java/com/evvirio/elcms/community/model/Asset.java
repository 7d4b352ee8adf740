/*
 * JPA entity on cm_asset naming one kind of asset by code and name under a lazily loaded
 * AssetClass. The class itself is not @Indexed, so the @Field on name takes effect only where an
 * indexed entity embeds an Asset, as AssetCard does.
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

import org.hibernate.search.annotations.Field;

/**
 * 资产（家具、设备的种类），按编码排序；属于一个资产类别。
 */
@Entity
@Table(name = "cm_asset")
public class Asset extends BaseModel {

	private static final long serialVersionUID = 5332204707030838351L;

	/**
	 * Database-generated key of the asset kind.
	 */
	@Id
	@GeneratedValue
	private Long pkAsset;

	/**
	 * No length or uniqueness constraint is declared, so the column gets the provider's default
	 * size.
	 */
	@Column
	private String code;

	@Column
	@Field
	private String name;

	/**
	 * Lazy many-to-one on pkAssetClass. Reading it after the session closes fails unless it was
	 * already fetched.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAssetClass")
	private AssetClass assetClass;

	/**
	 * Optimistic-lock counter that blocks lost updates from stale copies.
	 */
	@Version
	private Integer version;

	public Long getPkAsset() {
		return pkAsset;
	}

	public void setPkAsset(Long pkAsset) {
		this.pkAsset = pkAsset;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AssetClass getAssetClass() {
		return assetClass;
	}

	public void setAssetClass(AssetClass assetClass) {
		this.assetClass = assetClass;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
