/*
 * Stores a classification that has only a generated key and a version number.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 菜品分类, referred to by Dish.
 */
@Entity
@Table(name = "life_dishclassify")
public class DishClassify extends BaseModel {
	private static final long serialVersionUID = 6904918272047075193L;

	@Id
	@GeneratedValue
	private Long pkDishClassify;

	@Column
	private Integer version;

	public Long getPkDishClassify() {
		return pkDishClassify;
	}

	public void setPkDishClassify(Long pkDishClassify) {
		this.pkDishClassify = pkDishClassify;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
