/*
 * JPA entity on cm_assetcard, indexed by Hibernate Search, that records one registered asset item
 * with its code and date. Its asset, place and department are lazy many-to-one links, each
 * embedded one level deep in the index, so a search can match a card by the asset's name or by
 * indexed fields of the place and department.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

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
 * 资产卡片：一件登记的资产，放在某个场地（place 为空表示未配置到房间），归某个部门。
 * Queries are ordered by date, newest first.
 */
@Entity
@Table(name = "cm_assetcard")
@Indexed
public class AssetCard extends BaseModel {

	private static final long serialVersionUID = 6770929734414625933L;

	/**
	 * Generated key, also used as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkAssetCard;

	/**
	 * Card code indexed as full text; no uniqueness is declared here.
	 */
	@Column
	@Field
	private String code;

	@Column
	private Date date;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAsset")
	@IndexedEmbedded(depth = 1)
	private Asset asset;

	/**
	 * The pkPlace join column is nullable by default, which lets a card exist without a place.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPlace")
	@IndexedEmbedded(depth = 1)
	private Place place;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDepartment")
	@IndexedEmbedded(depth = 1)
	private Department department;

	/**
	 * Optimistic-lock counter; a concurrent move of the same card from a stale copy fails.
	 */
	@Version
	private Integer version;

	public Long getPkAssetCard() {
		return pkAssetCard;
	}

	public void setPkAssetCard(Long pkAssetCard) {
		this.pkAssetCard = pkAssetCard;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Asset getAsset() {
		return asset;
	}

	public void setAsset(Asset asset) {
		this.asset = asset;
	}

	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
