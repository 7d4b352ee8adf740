/*
 * Maps a document type (a generated key and a name) to cm_documenttype. Hibernate Search indexes
 * it, and DocumentManagement embeds its name in its own index entry.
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
 * 文档类型。
 */
@Entity
@Table(name = "cm_documenttype")
@Indexed
public class DocumentType extends BaseModel {

	private static final long serialVersionUID = 7752704146713129389L;

	/**
	 * Generated on first save and used as the search-index identifier; the pkDocumentType column
	 * in cm_documentmanagement refers to it.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkDocumentType;

	@Column
	@Field
	private String name;

	/**
	 * Optimistic-lock counter, raised on each update; a stale copy cannot overwrite a newer row.
	 */
	@Version
	private Integer version;

	public Long getPkDocumentType() {
		return pkDocumentType;
	}

	public void setPkDocumentType(Long pkDocumentType) {
		this.pkDocumentType = pkDocumentType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
