/*
 * Maps a named document record to table cm_documentmanagement. Each record links to at most one
 * DocumentType through the pkDocumentType column. Hibernate Search indexes the record, so a
 * full-text query can match its own name and also the name of its type.
 */
package com.evvirio.elcms.community.model;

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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 文档管理：一份登记的文档及其类型。
 */
@Entity
@Table(name = "cm_documentmanagement")
@Indexed
public class DocumentManagement extends BaseModel {

	private static final long serialVersionUID = 4654084621250411538L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkDocumentManagement;

	@Column
	@Field
	private String name;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDocumentType")
	@IndexedEmbedded
	private DocumentType documentType;

	/**
	 * The optimistic-lock counter: Hibernate raises it on each update and rejects an update whose
	 * version no longer matches the row.
	 */
	@Version
	private Integer version;

	public Long getPkDocumentManagement() {
		return pkDocumentManagement;
	}

	public void setPkDocumentManagement(Long pkDocumentManagement) {
		this.pkDocumentManagement = pkDocumentManagement;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
