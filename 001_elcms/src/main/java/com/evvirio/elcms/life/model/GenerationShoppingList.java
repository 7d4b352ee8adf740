/*
 * Stores one shopping item with a name, a quantity, a description and a version counter; the item
 * holds no field that refers back to its owner.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;

/**
 * 代为外采清单项。Owned by GenerationShoppingApplication (shoppinglists, joined by
 * pkGenerationShoppingApplication); items are copied into applications by name, description and
 * quantity.
 */
@Entity
@Table(name = "life_generationshoppinglist")
public class GenerationShoppingList extends BaseModel {
	private static final long serialVersionUID = 8447854372525126750L;

	@Id
	@GeneratedValue
	private Long pkGenerationShoppingList;

	@Column(length = 100)
	@Field
	private String name;

	/**
	 * The quantity is free text of up to 50 characters, not a number, so it is kept as written and
	 * is neither checked nor summed here.
	 */
	@Column(length = 50)
	private String quantity;

	@Column(length = 1023)
	@Field
	private String description;

	/**
	 * Hibernate raises this on each update and rejects an update that carries an older value.
	 */
	@Version
	private Integer version;

	public Long getPkGenerationShoppingList() {
		return pkGenerationShoppingList;
	}

	public void setPkGenerationShoppingList(Long pkGenerationShoppingList) {
		this.pkGenerationShoppingList = pkGenerationShoppingList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
