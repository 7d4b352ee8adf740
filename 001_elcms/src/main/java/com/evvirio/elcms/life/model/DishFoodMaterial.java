/*
 * Maps one food material in life_dishfoodmaterial, with a unique name and a longer free-text
 * characteristic; Dish refers to it through its join table.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="life_dishfoodmaterial")
public class DishFoodMaterial extends BaseModel {

	private static final long serialVersionUID = 2000369693532204999L;

	@Id
	@GeneratedValue
	private Long pkDishFoodMaterial;
	
	/**
	 * Same 30-character unique rule as Dish.name; a duplicate fails at the database.
	 */
	@Column(length=30, unique=true)
	private String name;
	
	/**
	 * Free text of up to 1023 characters.
	 */
	@Column(length=1023)
	private String characteristic;
	
	@Column
	private Integer version;

	public Long getPkDishFoodMaterial() {
		return pkDishFoodMaterial;
	}

	public void setPkDishFoodMaterial(Long pkDishFoodMaterial) {
		this.pkDishFoodMaterial = pkDishFoodMaterial;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCharacteristic() {
		return characteristic;
	}

	public void setCharacteristic(String characteristic) {
		this.characteristic = characteristic;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}	
	
	
}
