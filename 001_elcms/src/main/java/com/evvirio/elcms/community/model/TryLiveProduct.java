/*
 * Maps a try-live product (a name and a description) to cm_tryliveproduct. Hibernate Search
 * indexes both fields, which lets product text be searched and lets other indexed entities embed
 * them.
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
 * 试生活商品；batches (TryLiveBatch) embed it in their search documents.
 */
@Entity
@Table(name = "cm_tryliveproduct")
@Indexed
public class TryLiveProduct extends BaseModel {

	private static final long serialVersionUID = 1462463267201403870L;

	/**
	 * Generated on first save and used as the search-index identifier.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkTryLiveProduct;

	@Column
	@Field
	private String name;

	/**
	 * A 1024-character column, and indexed, so text in a description matches full-text searches.
	 */
	@Column(length = 1024)
	@Field
	private String description;

	/**
	 * Optimistic-lock counter; a save from a stale copy is rejected.
	 */
	@Version
	private Integer version;

	public Long getPkTryLiveProduct() {
		return pkTryLiveProduct;
	}

	public void setPkTryLiveProduct(Long pkTryLiveProduct) {
		this.pkTryLiveProduct = pkTryLiveProduct;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
