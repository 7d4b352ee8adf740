/*
 * JPA entity on cm_contractcategoryset holding one contract category string, indexed by Hibernate
 * Search so categories can be found through full-text queries.
 */
package com.evvirio.elcms.community.model;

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
 * 合同类别设置。The category text is kept unique by the controller, not by the database.
 */
@Entity
@Table(name = "cm_contractcategoryset")
@Indexed
public class ContractCategorySet extends BaseModel {

	private static final long serialVersionUID = 4966114504996455918L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkContractCategorySet;

	/**
	 * No unique constraint or length is declared on the column, so saving without the controller's
	 * check can produce two rows with the same text.
	 */
	@Column
	@Field
	private String category;

	/**
	 * Optimistic-lock counter; a concurrent rename made from a stale copy fails.
	 */
	@Version
	private Integer version;

	public Long getPkContractCategorySet() {
		return pkContractCategorySet;
	}

	public void setPkContractCategorySet(Long pkContractCategorySet) {
		this.pkContractCategorySet = pkContractCategorySet;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
