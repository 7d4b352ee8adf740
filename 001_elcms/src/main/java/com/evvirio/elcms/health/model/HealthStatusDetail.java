/*
 * Records one health-status entry for a member as a JPA entity. It links the member, a doctor
 * User, a HealthStatusItem and a HealthInspectionScheme, and adds a description, an inspection
 * category and an update time. All four associations are lazy, and the version field provides
 * optimistic locking. A class-level criteria enhancer receives the text updateTime:desc, which
 * refers to this entity's updateTime field.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.BaseMember;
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

/**
 * The enhancer parameter contains the field name updateTime, so renaming that field means editing
 * this string as well.
 */
@Entity
@Table(name = "health_statusdetail")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "updateTime:desc") })
public class HealthStatusDetail extends BaseModel {
	private static final long serialVersionUID = 7806982682095303119L;
	@Id
	@In
	@GeneratedValue
	private Long pkStatusDetail;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private BaseMember member;

	// The doctor is joined through column pkDoctor, but the field and its accessors are named
	// user, so queries must use the property name user.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDoctor")
	private User user;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkStatusItem")
	private HealthStatusItem statusItem;

	// The 1024 length only sizes the generated column. This class checks no length, so longer text
	// reaches the database as it is.
	@Column(length = 1024)
	private String description;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkHealthInspectionScheme")
	private HealthInspectionScheme healthInspectionScheme;
	
	// Stored by constant name; for example, MonthSummary is stored as MonthSummary. Renaming a
	// constant therefore makes existing rows fail to load.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private InspectionItem inspectionItem;

	// Nothing in this class fills this timestamp in, so it stays null unless a caller sets it.
	@Column
	private Date updateTime;

	// Optimistic-lock counter: an update carrying a version older than the stored row is rejected.
	@Version
	private Integer version;

	public Long getPkStatusDetail() {
		return pkStatusDetail;
	}

	public void setPkStatusDetail(Long pkStatusDetail) {
		this.pkStatusDetail = pkStatusDetail;
	}

	public BaseMember getMember() {
		return member;
	}

	public void setMember(BaseMember member) {
		this.member = member;
	}

	public HealthStatusItem getStatusItem() {
		return statusItem;
	}

	public void setStatusItem(HealthStatusItem statusItem) {
		this.statusItem = statusItem;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public HealthInspectionScheme getHealthInspectionScheme() {
		return healthInspectionScheme;
	}

	public void setHealthInspectionScheme(HealthInspectionScheme healthInspectionScheme) {
		this.healthInspectionScheme = healthInspectionScheme;
	}

	public InspectionItem getInspectionItem() {
		return inspectionItem;
	}
	
	public void setInspectionItem(InspectionItem inspectionItem) {
		this.inspectionItem = inspectionItem;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	// Categories of an entry, six constants in all. Each stores a display label returned by
	// getDisplay, and Jackson writes the enum through EnumSerializer.
	@JsonSerialize(using = EnumSerializer.class)
	public enum InspectionItem {
		LifeRemind("生活提示"), TargetRecord("指标记录"), SportSuggestion("运动建议"),
		RegularService("定期健康服务"), MonthSummary("月度小结"), Other("其他");

		private String display;

		private InspectionItem(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
}
