/*
 * JPA entity on cm_assetclass holding a code and name for grouping assets. Asset points to it
 * through pkAssetClass, but this class keeps no list of its assets, so finding the assets of a
 * class takes a query.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 资产类别，按编码排序。
 */
@Entity
@Table(name = "cm_assetclass")
public class AssetClass extends BaseModel {

	private static final long serialVersionUID = 4041243750874675383L;

	@Id
	@GeneratedValue
	private Long pkAssetClass;

	@Column
	private String code;

	@Column
	private String name;

	/**
	 * Optimistic-lock counter for concurrent edits.
	 */
	@Version
	private Integer version;

	public Long getPkAssetClass() {
		return pkAssetClass;
	}

	public void setPkAssetClass(Long pkAssetClass) {
		this.pkAssetClass = pkAssetClass;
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

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
