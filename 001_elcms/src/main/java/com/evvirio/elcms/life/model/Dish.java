/*
 * Maps a dish in life_dish with a unique name, a price, the food materials it uses through a
 * many-to-many join table, and one lazily loaded classification.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name="life_dish")
public class Dish extends BaseModel {

	private static final long serialVersionUID = -9202118168898897771L;
	@Id
	@GeneratedValue
	private Long pkDish;
	
	/**
	 * At most 30 characters and unique across all dishes; a duplicate name fails at the database
	 * on insert or update.
	 */
	@Column(length=30, unique=true)
	private String name;
	
	/**
	 * A Float wrapper, so a dish may have no price (null); callers doing arithmetic must check for
	 * that.
	 */
	@Column
	private Float price;
	
	/**
	 * Join table life_dish_dishfoodmaterial; Dish owns it, so changing this set is what writes or
	 * removes link rows.
	 */
	@ManyToMany
	@JoinTable(name="life_dish_dishfoodmaterial", joinColumns=@JoinColumn(name="pkDish"),inverseJoinColumns=@JoinColumn(name="pkDishFoodMaterial"))
	private Set<DishFoodMaterial> dishFoodMaterial;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkDishClassify")
	private DishClassify dishClassify;
	
	@Column
	private Integer version;

	public Long getPkDish() {
		return pkDish;
	}

	public void setPkDish(Long pkDish) {
		this.pkDish = pkDish;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Set<DishFoodMaterial> getDishFoodMaterial() {
		return dishFoodMaterial;
	}

	public void setDishFoodMaterial(Set<DishFoodMaterial> dishFoodMaterial) {
		this.dishFoodMaterial = dishFoodMaterial;
	}
	
	public DishClassify getDishClassify() {
		return dishClassify;
	}

	public void setDishClassify(DishClassify dishClassify) {
		this.dishClassify = dishClassify;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}	
	
	
	
	
}
