/*
 * Stores one push setting in table cm_infopushsetting: a ServiceType from the nested enum, a
 * TaskType, a TargetType, a target role or user, the user who set it, a page link, a
 * model-attribute string and an ordering number. The three enums are kept as constant names and
 * indexed through EnumBridge, while the role and user links are lazy and embedded in the search
 * index. Queries get an OrderCriteriaEnhancer whose parameter names the iOrder field. No method
 * checks that targetType agrees with which of toRole or toUser is filled.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.Role;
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
@Table(name = "cm_infopushsetting")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "iOrder") })
public class InfoPushSetting extends BaseModel {

	private static final long serialVersionUID = -8668647843999951503L;

	// Generated by the provider on insert, so it is null until the setting is saved.
	@Id
	@GeneratedValue
	private Long pkInfoPushSetting;

	// EnumType.STRING stores the constant name, so renaming a constant strands rows already saved,
	// while reordering constants does not.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ServiceType serviceType;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private TaskType taskType;

	@Column(length = 1023)
	@Field
	private String description;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private TargetType targetType;

	// toRole and toUser are independent nullable links in columns pkToRole and pkToUser; nothing
	// here forces exactly one of them to be set.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkToRole")
	@IndexedEmbedded
	private Role toRole;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkToUser")
	@IndexedEmbedded
	private User toUser;

	@Column
	@Field
	private Date settingDate;

	// Lazy like the target links, so reading the setter's fields outside an open session fails.
	@ManyToOne(fetch = FetchType.LAZY)
	@IndexedEmbedded
	@JoinColumn(name = "pkUser")
	private User setter;

	// pageLink and modelAttribute are stored but not indexed; schema generation allows 1023 and
	// 100 characters.
	@Column(length = 1023)
	private String pageLink;

	@Column(length = 100)
	private String modelAttribute;

	// The class-level OrderCriteriaEnhancer names this field as its parameter, so renaming the
	// field means changing that string as well.
	@Column
	@Field
	private Integer iOrder;

	// The provider increments this on each update and rejects updates that carry an older value.
	@Version
	private Integer version;

	// Each constant carries a display label read through getDisplay, and the enum is written to
	// JSON by EnumSerializer.
	@JsonSerialize(using = EnumSerializer.class)
	public enum ServiceType {

		CheckInPrepare("会员入住准备"), Deposit("会籍预约金"), MemberSigning("会员签约"), MemberAssessment("会员入住评估"), Membershiping("会籍签约"), CheckOutRoom("退换房管理"), Finance("财务管理"), Estate("物业管理"), Member("会员管理");

		private String display;

		ServiceType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkInfoPushSetting() {
		return pkInfoPushSetting;
	}

	public void setPkInfoPushSetting(Long pkInfoPushSetting) {
		this.pkInfoPushSetting = pkInfoPushSetting;
	}

	public TaskType getTaskType() {
		return taskType;
	}

	public void setTaskType(TaskType taskType) {
		this.taskType = taskType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public TargetType getTargetType() {
		return targetType;
	}

	public void setTargetType(TargetType targetType) {
		this.targetType = targetType;
	}

	public Role getToRole() {
		return toRole;
	}

	public void setToRole(Role toRole) {
		this.toRole = toRole;
	}

	public User getToUser() {
		return toUser;
	}

	public void setToUser(User toUser) {
		this.toUser = toUser;
	}

	public Date getSettingDate() {
		return settingDate;
	}

	public void setSettingDate(Date settingDate) {
		this.settingDate = settingDate;
	}

	public User getSetter() {
		return setter;
	}

	public void setSetter(User setter) {
		this.setter = setter;
	}

	public String getPageLink() {
		return pageLink;
	}

	public void setPageLink(String pageLink) {
		this.pageLink = pageLink;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	// The accessor names keep the field's lower-case i, so bean introspection sees the property as
	// iOrder.
	public Integer getiOrder() {
		return iOrder;
	}

	public void setiOrder(Integer iOrder) {
		this.iOrder = iOrder;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getModelAttribute() {
		return modelAttribute;
	}

	public void setModelAttribute(String modelAttribute) {
		this.modelAttribute = modelAttribute;
	}

}
