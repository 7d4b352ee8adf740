/*
 * One duty roster entry in ds_dutyscheduling: a duty user assigned to a building, a duty type and
 * a dutyDate in a given role, plus the user and date recorded in schedulUser and schedulDate. The
 * entity is indexed for full-text search, and the linked duty user, building, duty type and
 * scheduling user are embedded in its index document. It registers OrderCriteriaEnhancer with the
 * parameter dutyDate for criteria queries. A version column guards against concurrent edits.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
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

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "ds_dutyscheduling")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = 
@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "dutyDate"))
public class DutyScheduling extends BaseModel {

	private static final long serialVersionUID = -8627355918187073565L;

	@Id
	@GeneratedValue
	private Long pkDutyScheduling;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkdutyUser")
	@IndexedEmbedded
	private DutyUser dutyUser;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkBuilding")
	@IndexedEmbedded
	private Building dutyBuilding;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDutyType")
	@IndexedEmbedded
	private DutyType dutyType;
	
	
	@Column
	@Field
	@Between
	private Date dutyDate;
	
	@Column
	@Field
	private Date schedulDate;
	
	/**
	 * Stored by constant name and indexed through EnumBridge; getDisplay returns each constant's
	 * label.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private SchedulType schedulType;
	
		
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkschedulUser")
	@IndexedEmbedded
	private User schedulUser;
	
	@Column
	@Field
	private Boolean ifDuty;//是否正常排班，空班为false

	/**
	 * Role of the scheduled person; Jackson writes it through the project's EnumSerializer.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum SchedulType {

		/** 秘书 */
		Secretary("秘书"),

		/** 值班经理 */
		DutyManager("值班经理"),

		;

		private String display;

		private SchedulType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
	
	/**
	 * JPA optimistic-lock counter. Hibernate increments it on each update and rejects an update
	 * made from a copy with an older version than the row. After such a failure, callers must
	 * reload the entity before saving again.
	 */
	@Version
	private Integer version;

	public Long getPkDutyScheduling() {
		return pkDutyScheduling;
	}

	public void setPkDutyScheduling(Long pkDutyScheduling) {
		this.pkDutyScheduling = pkDutyScheduling;
	}

	public DutyUser getDutyUser() {
		return dutyUser;
	}

	public void setDutyUser(DutyUser dutyUser) {
		this.dutyUser = dutyUser;
	}

	public Date getSchedulDate() {
		return schedulDate;
	}

	public void setSchedulDate(Date schedulDate) {
		this.schedulDate = schedulDate;
	}

	public User getSchedulUser() {
		return schedulUser;
	}

	public void setSchedulUser(User schedulUser) {
		this.schedulUser = schedulUser;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Building getDutyBuilding() {
		return dutyBuilding;
	}

	public void setDutyBuilding(Building dutyBuilding) {
		this.dutyBuilding = dutyBuilding;
	}

	public DutyType getDutyType() {
		return dutyType;
	}

	public void setDutyType(DutyType dutyType) {
		this.dutyType = dutyType;
	}

	public Date getDutyDate() {
		return dutyDate;
	}

	public void setDutyDate(Date dutyDate) {
		this.dutyDate = dutyDate;
	}

	public SchedulType getSchedulType() {
		return schedulType;
	}

	public void setSchedulType(SchedulType schedulType) {
		this.schedulType = schedulType;
	}

	public Boolean getIfDuty() {
		return ifDuty;
	}

	public void setIfDuty(Boolean ifDuty) {
		this.ifDuty = ifDuty;
	}
	
}
