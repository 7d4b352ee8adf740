package com.evvirio.elcms.basedoc.model;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 行政区划。
 *
 * The code grows by two characters per level (province "11", city "1101", district "110101"), so
 * the children of a division are the codes of its code plus two characters. Native SQL joins
 * bd_administrativedivision on id and reads code, name and fullName.
 */
@Entity
@Table(name = "bd_administrativedivision")
@Indexed
public class AdministrativeDivision extends BaseModel {

	private static final long serialVersionUID = -1823962395127853408L;

	@Id
	@GeneratedValue
	@In
	private Long id;

	/** 区划代码 */
	@Column(length = 20, nullable = false, unique = true)
	@Field
	private String code;

	/** 名称 */
	@Column(length = 60, nullable = false)
	@Field
	private String name;

	/** 全称（含上级） */
	@Column(length = 255)
	@Field
	private String fullName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Each level adds two characters. Changing a code moves the division in the hierarchy, and its
	 * children no longer start with it. The code must also stay unique in the table.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
