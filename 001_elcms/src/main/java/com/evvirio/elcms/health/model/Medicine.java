/*
 * A medicine catalogue entry in health_medicine: code, trade and generic names, specification,
 * manufacturer, description, creation date and creator, and a lifecycle status. The class is
 * @Indexed, so the text fields and the status are searchable; the status is indexed through
 * EnumBridge. Purchase items embed a medicine one level deep into their own index data. The nested
 * Status enum pairs each constant with a Chinese display label and is written to JSON through
 * EnumSerializer.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * 药品
 */
@Entity
@Table(name = "health_medicine")
@Indexed
public class Medicine extends BaseModel {

	private static final long serialVersionUID = -6188413371046432687L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkMedicine;

	@Column
	@Field
	private String code;

	@Column
	@Field
	private String name;

	/**
	 * 通用名
	 */
	@Column
	@Field
	private String generalName;

	@Column
	@Field
	private String specification;

	@Column
	@Field
	private String manufacturer;

	@Column(length = 1024)
	@Field
	private String description;

	@Column
	private Date createDate;

	/**
	 * Lazy, and not indexed: searches cannot match on the creator, and reading it needs an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCreator")
	private User creator;

	/**
	 * Medicines entered with a purchase request start as Temporary; seal toggles Normal and Seal.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Status status;

	/**
	 * Optimistic lock: an update carrying an older version value is rejected.
	 */
	@Version
	private Integer version;

	public Long getPkMedicine() {
		return pkMedicine;
	}

	public void setPkMedicine(Long pkMedicine) {
		this.pkMedicine = pkMedicine;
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

	public String getGeneralName() {
		return generalName;
	}

	public void setGeneralName(String generalName) {
		this.generalName = generalName;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		/**
		 * The field uses EnumType.STRING, so each constant is stored by name. Renaming a constant
		 * leaves existing rows with a name that no longer maps to any constant, while reordering
		 * the constants is harmless.
		 */
		Normal("正常"), Seal("封存"), Temporary("临时");
		private String display;

		private Status(String display) {
			this.display = display;
		}

		/**
		 * Returns the label fixed when the constant was built; for example, Temporary gives "临时".
		 */
		public String getDisplay() {
			return display;
		}
	}
}
