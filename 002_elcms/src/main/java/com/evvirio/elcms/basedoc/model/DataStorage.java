/*
 * Persists one text value per (type, key) pair in bd_datastorage. The unique constraint makes a
 * second row with the same pair fail on insert, so an update must load and change the existing
 * row, which the version column then protects.
 */
package com.evvirio.elcms.basedoc.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.persistence.Version;

/**
 * 数据存储：a value kept under (type, key), e.g. a page's saved settings.
 *
 * "key" is a reserved word in MySQL/MariaDB, so the property is stored in the column storageKey.
 */
@Entity
@Table(name = "bd_datastorage", uniqueConstraints = @UniqueConstraint(columnNames = { "type", "storageKey" }))
public class DataStorage extends BaseModel {

	private static final long serialVersionUID = -7080870851349183532L;

	@Id
	@GeneratedValue
	private Long pkDataStorage;

	/** 参数类别 */
	@Column(length = 100, nullable = false)
	private String type;

	/** 参数名 */
	@Column(name = "storageKey", length = 190, nullable = false)
	private String key;

	/** 值 */
	@Lob
	@Column
	private String value;

	// Optimistic-lock counter raised on every update; saving a copy read before another update
	// fails.
	@Version
	private Integer version;

	public Long getPkDataStorage() {
		return pkDataStorage;
	}

	public void setPkDataStorage(Long pkDataStorage) {
		this.pkDataStorage = pkDataStorage;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	// Large-object column with no set length, unlike type and key. It is nullable, so null is a
	// storable value.
	public void setValue(String value) {
		this.value = value;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
