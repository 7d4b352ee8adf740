/*
 * Maps a goods or service class to consume_waresclass. A class has a code, a name, a charge flag
 * and an optional fee range. Code, name and the charge flag are non-null columns, and all five
 * value fields are indexed for full-text search. The checks that keep code and name unique and
 * that clear the fee range happen outside this class, before a save.
 */
package com.evvirio.elcms.consume.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 商品/服务分类
 */
@Entity
@Table(name="consume_waresclass")
@Indexed
public class WaresClass extends BaseModel{

	private static final long serialVersionUID = 3317520948606513570L;

	/**
	 * Generated on first save and used as the search-index identifier.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long 			pkWaresClass;

	/**
	 * Code and name are each kept unique by the manager before saving.
	 */
	@Column(nullable=false)
	@Field
	private String 			code;

	/**
	 * A save with a null name fails at the database, because the column is declared not null.
	 */
	@Column(nullable=false)
	@Field
	private String 			name;

	/**
	 * 是否收费；不收费时保存前清空收费上下限
	 */
	@Column(nullable=false)
	@Field
	private Boolean 		ifCharge;

	/**
	 * Upper bound of the fee range. The column is nullable, so a class that does not charge can
	 * hold no bounds.
	 */
	@Column
	@Field
	private Float 			maxFees;

	/**
	 * Lower bound of the fee range. Nothing in this class compares it with maxFees.
	 */
	@Column
	@Field
	private Float			minFees;

	/**
	 * Optimistic-lock counter; concurrent edits to the same class cannot both succeed.
	 */
	@Version
	private Integer 		version;

	public Long getPkWaresClass() {
		return pkWaresClass;
	}
	public void setPkWaresClass(Long pkWaresClass) {
		this.pkWaresClass = pkWaresClass;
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
	public Boolean getIfCharge() {
		return ifCharge;
	}
	public void setIfCharge(Boolean ifCharge) {
		this.ifCharge = ifCharge;
	}
	public Float getMaxFees() {
		return maxFees;
	}
	public void setMaxFees(Float maxFees) {
		this.maxFees = maxFees;
	}
	public Float getMinFees() {
		return minFees;
	}
	public void setMinFees(Float minFees) {
		this.minFees = minFees;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
}
