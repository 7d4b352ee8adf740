/*
 * Maps one caution note for a try-live member to cm_trylivecaution. Both the member association
 * and a plain pkMember field map the same pkMember column. Only the association writes that
 * column; the plain field exists for queries by key. Hibernate Search indexes the note's
 * description and embeds the member's own indexed fields.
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
 * 试生活注意事项，属于一个试生活会员。pkMember repeats the member's key read-only for the
 * HQL "where pkMember = ?".
 */
@Entity
@Table(name = "cm_trylivecaution")
@Indexed
public class TryLiveCaution extends BaseModel {

	private static final long serialVersionUID = 2061648064798740090L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkTryLiveCaution;

	/**
	 * Lazy link, and the only mapping that writes pkMember; setting this association is what ties
	 * a caution to its member when it is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded(depth = 1)
	private TryLiveMember trylivemember;

	/**
	 * Read-only copy of the same column, so that two mappings do not both try to write it. Calling
	 * setPkMember does not change what is saved; the value comes from the row when it is loaded.
	 */
	@Column(name = "pkMember", insertable = false, updatable = false)
	private Long pkMember;

	/**
	 * Indexed for full-text search and sized to 1024 characters.
	 */
	@Column(length = 1024)
	@Field
	private String description;

	/**
	 * Optimistic-lock counter, checked and raised on each update.
	 */
	@Version
	private Integer version;

	public Long getPkTryLiveCaution() {
		return pkTryLiveCaution;
	}

	public void setPkTryLiveCaution(Long pkTryLiveCaution) {
		this.pkTryLiveCaution = pkTryLiveCaution;
	}

	public TryLiveMember getTrylivemember() {
		return trylivemember;
	}

	public void setTrylivemember(TryLiveMember trylivemember) {
		this.trylivemember = trylivemember;
	}

	public Long getPkMember() {
		return pkMember;
	}

	public void setPkMember(Long pkMember) {
		this.pkMember = pkMember;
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
