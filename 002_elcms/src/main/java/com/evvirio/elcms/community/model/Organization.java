/*
 * Maps an organisation to cm_organization, with name and status indexed for full-text search.
 * Status and the enable and disable times are independent columns, and the setters do nothing more
 * than assign, so code that changes the status sets the time itself. The theme link is a lazy
 * many-to-one to OrgCustomization, and a version column detects concurrent updates.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * 组织（公司、服务商）。
 *
 * Setting enables it (enableTime), BlockUp disables it (disableTime). Its look comes from
 * orgCustomization (column pkOrgCustomization, read by the theme query in native SQL).
 */
@Entity
@Table(name = "cm_organization")
@Indexed
public class Organization extends BaseModel {

	private static final long serialVersionUID = -6622397430960547128L;

	@Id
	@GeneratedValue
	@In
	private Long pkOrganization;

	/** 名称 */
	@Column(length = 100, nullable = false)
	@Field
	private String name;

	/** 状态 */
	@Enumerated(EnumType.STRING)
	@Column(length = 20)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private Status status;

	/** 启用时间 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date enableTime;

	/** 停用时间 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date disableTime;

	/** 个性化设置（主题） */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkOrgCustomization")
	private OrgCustomization orgCustomization;

	/**
	 * Optimistic-lock counter; a stale save fails instead of overwriting.
	 */
	@Version
	private Integer version;

	/**
	 * Persisted by constant name (EnumType.STRING, up to 20 characters); the display text lives
	 * only in code. The constants mirror CommunityData.Status but form a separate type with
	 * different display text, so the two do not convert to each other.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Setting("已启用"), BlockUp("停用");

		private String display;

		Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkOrganization() {
		return pkOrganization;
	}

	public void setPkOrganization(Long pkOrganization) {
		this.pkOrganization = pkOrganization;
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

	public Date getEnableTime() {
		return enableTime;
	}

	public void setEnableTime(Date enableTime) {
		this.enableTime = enableTime;
	}

	public Date getDisableTime() {
		return disableTime;
	}

	public void setDisableTime(Date disableTime) {
		this.disableTime = disableTime;
	}

	/**
	 * Null when the row's pkOrgCustomization is null; otherwise a lazily loaded reference that
	 * must be read while its session is open.
	 */
	public OrgCustomization getOrgCustomization() {
		return orgCustomization;
	}

	/**
	 * This relation has no cascade, so the customization must already be persisted before this
	 * organization is flushed.
	 */
	public void setOrgCustomization(OrgCustomization orgCustomization) {
		this.orgCustomization = orgCustomization;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
