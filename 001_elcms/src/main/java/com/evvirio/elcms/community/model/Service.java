/*
 * Maps a service item to cm_service. An item has a name, a ServiceType, a group label, a priority,
 * a duration and one root ServiceCondition. Hibernate Search indexes the name, the group and the
 * priority, and it embeds the type's indexed fields. The condition tree is owned by its service:
 * each JPA operation on the service cascades to the root condition.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.basedoc.model.Priority;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 服务项目。Health rounds (serviceGroup 健康巡检) are picked by priority, which follows the
 * member's nurse level; duration becomes the scheduled action's duration.
 */
@Entity
@Table(name = "cm_service")
@Indexed
public class Service extends BaseModel {

	private static final long serialVersionUID = 8789284769237606323L;

	/**
	 * Generated on first save and used as the search-index identifier.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkService;

	@Column
	@Field
	private String name;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkServiceType")
	@IndexedEmbedded
	private ServiceType type;

	/**
	 * Free text stored and indexed as it stands; the group that selects health rounds is matched
	 * by this string's value.
	 */
	@Column
	@Field
	private String serviceGroup;

	/**
	 * Stored as the constant's name, so renaming a Priority constant leaves existing rows that no
	 * longer map. EnumBridge turns the constant into the text kept in the search index.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Priority priority;

	/**
	 * A plain number column with no unit or range enforced here; it may be null.
	 */
	@Column
	private Integer duration;

	// The root condition; its sub-conditions are what the grade endpoints edit.
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkServiceCondition")
	private ServiceCondition condition;

	/**
	 * Optimistic-lock counter, checked and raised on each update of the item.
	 */
	@Version
	private Integer version;

	public Long getPkService() {
		return pkService;
	}

	public void setPkService(Long pkService) {
		this.pkService = pkService;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ServiceType getType() {
		return type;
	}

	public void setType(ServiceType type) {
		this.type = type;
	}

	public String getServiceGroup() {
		return serviceGroup;
	}

	public void setServiceGroup(String serviceGroup) {
		this.serviceGroup = serviceGroup;
	}

	public Priority getPriority() {
		return priority;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public ServiceCondition getCondition() {
		return condition;
	}

	public void setCondition(ServiceCondition condition) {
		this.condition = condition;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
