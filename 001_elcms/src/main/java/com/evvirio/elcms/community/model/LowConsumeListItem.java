/*
 * Maps one line of a room type's low-consumption list to cm_lowconsumelistitem. The line names a
 * consumable item and gives a quantity and a description. The link runs one way, from line to
 * item, and this table is not indexed for full-text search.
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
 * 低值易耗品清单的一项：易耗品、数量和说明。The foreign key pkRoomTypeLowConsumeList lives on
 * this table; the item does not reference its list.
 */
@Entity
@Table(name = "cm_lowconsumelistitem")
public class LowConsumeListItem extends BaseModel {

	private static final long serialVersionUID = 2196795448282636035L;

	@Id
	@GeneratedValue
	private Long pkLowConsumeListItem;

	/**
	 * Lazy, so the consumable is loaded only when first read. Code that reads it after the session
	 * closes needs it fetched first; the column may be null if no item was chosen.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkExpendables")
	private Expendables expendables;

	// Kept as the text the form sends.
	@Column
	private String quantity;

	/**
	 * Sized to 1024 characters, rather than the provider's default length for the quantity column
	 * above.
	 */
	@Column(length = 1024)
	private String description;

	/**
	 * Optimistic-lock counter; a save from a stale copy of the line is rejected instead of
	 * overwriting a newer edit.
	 */
	@Version
	private Integer version;

	public Long getPkLowConsumeListItem() {
		return pkLowConsumeListItem;
	}

	public void setPkLowConsumeListItem(Long pkLowConsumeListItem) {
		this.pkLowConsumeListItem = pkLowConsumeListItem;
	}

	public Expendables getExpendables() {
		return expendables;
	}

	public void setExpendables(Expendables expendables) {
		this.expendables = expendables;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
