/*
 * Defines a health indicator as a JPA entity. It has a generated key, a HealthStatusType category
 * stored by constant name, a name sized to 30 characters and a description sized to 1024. With no
 * @Version field, concurrent edits are not guarded by optimistic locking and the last write wins.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.HealthStatusType;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

/**
 * 健康指标
 */
@Entity
@Table(name = "health_statusitem")
public class HealthStatusItem extends BaseModel {

	private static final long serialVersionUID = 7806982682095303119L;
	@Id
	@GeneratedValue
	private Long pkStatusItem;

	/**
	 * Stored as the constant's name, so renaming a HealthStatusType constant makes existing rows
	 * fail to load.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private HealthStatusType itemType;

	@Column(length = 30)
	private String itemName;

	@Column(length = 1024)
	private String description;

	public Long getPkStatusItem() {
		return pkStatusItem;
	}

	public void setPkStatusItem(Long pkStatusItem) {
		this.pkStatusItem = pkStatusItem;
	}

	public HealthStatusType getItemType() {
		return itemType;
	}

	public void setItemType(HealthStatusType itemType) {
		this.itemType = itemType;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
