/*
 * Stores a named scheme with a status and a set of detail rows. The details point back at the
 * scheme, and the cascade saves, updates and deletes them along with it. The status is stored by
 * constant name and indexed through EnumBridge, so schemes can be searched by it. A version
 * counter guards concurrent edits.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * 体检方案：一组体检项目明细，只能有一个默认方案
 */
@Entity
@Table(name = "health_physicalexaminationscheme")
@Indexed
public class PhysicalExaminationScheme extends BaseModel {

	private static final long serialVersionUID = -7365290218862147305L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkPhysicalExaminationScheme;

	/**
	 * Scheme names are kept unique by the manager, not by the database.
	 */
	@Column(length = 50)
	@Field
	private String name;

	/**
	 * The column holds the constant name, so renaming Default or Normal would leave existing rows
	 * unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Status status;

	/**
	 * Owned by PhysicalExaminationSchemeDetail.physicalExaminationScheme; saving the scheme saves
	 * its details.
	 */
	@OneToMany(mappedBy = "physicalExaminationScheme", cascade = CascadeType.ALL)
	private Set<PhysicalExaminationSchemeDetail> physicalExaminationSchemeDetail;

	/**
	 * Hibernate increments this on each update; an update that carries a stale value fails instead
	 * of overwriting another user's change.
	 */
	@Version
	private Integer version;

	public Long getPkPhysicalExaminationScheme() {
		return pkPhysicalExaminationScheme;
	}

	public void setPkPhysicalExaminationScheme(Long pkPhysicalExaminationScheme) {
		this.pkPhysicalExaminationScheme = pkPhysicalExaminationScheme;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * Returns the stored set, not a copy. Because the detail side owns the link, a detail added
	 * here gets its scheme key only if that detail's own scheme field is also set to this scheme.
	 */
	public Set<PhysicalExaminationSchemeDetail> getPhysicalExaminationSchemeDetail() {
		return physicalExaminationSchemeDetail;
	}

	public void setPhysicalExaminationSchemeDetail(Set<PhysicalExaminationSchemeDetail> physicalExaminationSchemeDetail) {
		this.physicalExaminationSchemeDetail = physicalExaminationSchemeDetail;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * JSON output of the status goes through EnumSerializer instead of Jackson's default constant
	 * name; getDisplay returns the label passed to the constructor.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		/**
		 * Only one scheme may be Default; Normal marks every other scheme.
		 */
		Default("默认"), Normal("普通");
		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
}
