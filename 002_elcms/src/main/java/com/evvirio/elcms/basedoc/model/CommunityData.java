/*
 * Maps a service community to the table bd_communitydata as a JPA entity whose name and status are
 * also written to the full-text index. Status and the enable and disable times are separate
 * columns, and the setters only assign, so whoever switches the status must also stamp the
 * matching time. The organisations serving it are reached only through the inverse relation set,
 * which the ComOrgRelation side owns. A version column guards against lost updates.
 */
package com.evvirio.elcms.basedoc.model;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;
import javax.persistence.CascadeType;
import javax.persistence.OneToMany;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * 服务小区资料。Opened (Setting, enableTime) and closed (BlockUp, disableTime); organisations
 * serve it through ComOrgRelation.
 */
@Entity
@Table(name = "bd_communitydata")
@Indexed
public class CommunityData extends BaseModel {

	private static final long serialVersionUID = 4687163508224131052L;

	/**
	 * Null until the entity is persisted; the provider then assigns it under the default
	 * generation strategy.
	 */
	@Id
	@GeneratedValue
	@In
	private Long pkCommunityData;

	/** 小区名称 */
	@Column(length = 100)
	@Field
	private String name;

	/** 状态 */
	@Enumerated(EnumType.STRING)
	@Column(length = 20)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private Status status;

	/** 开通时间 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date enableTime;

	/** 关闭时间 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date disableTime;

	/** The organisations' relations to it go with it when it is deleted (they reference it). */
	@OneToMany(mappedBy = "communityData", cascade = CascadeType.REMOVE)
	private Set<ComOrgRelation> comOrgRelations;

	/**
	 * Optimistic lock: JPA raises it on each update and rejects a write made from a stale copy, so
	 * an edited copy must carry the value it was read with.
	 */
	@Version
	private Integer version;

	/**
	 * Stored by constant name, so renaming a constant orphans existing rows; the display text is
	 * not persisted and can change freely.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Setting("已开通"), BlockUp("已关闭");

		private String display;

		Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkCommunityData() {
		return pkCommunityData;
	}

	public void setPkCommunityData(Long pkCommunityData) {
		this.pkCommunityData = pkCommunityData;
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

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
