/*
 * One line of a medicine purchase request in health_buymedicineitem: which medicine, how many were
 * asked for, how many were actually bought once checked, and a note. The item is not @Indexed
 * itself. When an indexed owner embeds it, the medicine's indexed fields and the searchable note
 * go into that owner's index.
 */
package com.evvirio.elcms.health.model;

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
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 购药申请明细：药品、申请数量和核对后的实际数量
 */
@Entity
@Table(name = "health_buymedicineitem")
public class BuyMedicineItem extends BaseModel {

	private static final long serialVersionUID = 2617040373264722950L;

	@Id
	@GeneratedValue
	private Long pkBuyMedicineItem;

	/**
	 * depth 1 stops the embedding at the medicine's own fields; any links the medicine embedded in
	 * turn would not be followed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMedicine")
	@IndexedEmbedded(depth = 1)
	private Medicine medicine;

	/**
	 * The requested amount. It is kept apart from actualQuantity so the request stays visible
	 * after checking; for example, 10 asked for and 8 bought.
	 */
	@Column
	private Integer quantity;

	/**
	 * Null until the bought medicine is checked; a null value marks the item as not yet checked.
	 */
	@Column
	private Integer actualQuantity;

	@Column(length = 1024)
	@Field
	private String itemdescription;

	/**
	 * Hibernate raises this value on every update; a save from a stale copy fails.
	 */
	@Version
	private Integer version;

	public Long getPkBuyMedicineItem() {
		return pkBuyMedicineItem;
	}

	public void setPkBuyMedicineItem(Long pkBuyMedicineItem) {
		this.pkBuyMedicineItem = pkBuyMedicineItem;
	}

	public Medicine getMedicine() {
		return medicine;
	}

	public void setMedicine(Medicine medicine) {
		this.medicine = medicine;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getActualQuantity() {
		return actualQuantity;
	}

	public void setActualQuantity(Integer actualQuantity) {
		this.actualQuantity = actualQuantity;
	}

	public String getItemdescription() {
		return itemdescription;
	}

	public void setItemdescription(String itemdescription) {
		this.itemdescription = itemdescription;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
