/*
 * Persists an approval definition: a header row in fp_approvaldefine that owns an ordered set of
 * ApprovalDefineItem steps, points to the User who set it up, and records a Status and an
 * ApporvalType. Items are saved and deleted through this entity by cascade, while each item holds
 * the foreign key back to it. Fields marked @Field go into the Hibernate Search index, and the
 * embedded user and items add their own indexed fields to this entity's document.
 */
package com.evvirio.elcms.fp.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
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
import java.util.Set;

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
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * The enhancer receives the string setupTime:desc, which names the setupTime field below, so
 * renaming that field means editing this string too.
 */
@Entity
@Indexed
@Table(name = "fp_approvaldefine")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "setupTime:desc") })
public class ApprovalDefine extends BaseModel {
	private static final long serialVersionUID = 7765168222446256894L;
	// Null until the first persist, when the generator assigns it; it also serves as the search
	// document id.
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkApprovalDefine;
	// The item's approvalDefine field owns the link, so adding an item here writes no foreign key
	// unless item.setApprovalDefine(this) is also called. Cascade ALL saves and deletes items with
	// the definition, orphanRemoval deletes an item dropped from the set, and @OrderBy makes
	// Hibernate load them sorted by sequenceNumber.
	@OneToMany(mappedBy = "approvalDefine", cascade = CascadeType.ALL, orphanRemoval = true)
	@IndexedEmbedded
	@OrderBy("sequenceNumber")
	private Set<ApprovalDefineItem> approvalDefineItems;
	@Column
	@Field
	private String description;
	@Column
	@Field
	@In
	private String serviceType;
	@Column
	@Field
	private String modelClass;// 模型类名
	@Column
	@Field
	@Between
	private Date setupTime;
	@Column
	@Field
	private String serviceImpl;// serviceImpl名称
	@Column
	@Field
	private String pageLink;
	// Loaded lazily, so reading the user outside an open session can throw
	// LazyInitializationException.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User user;
	// Stored by constant name, Setting or BlockUp, so renaming a constant breaks existing rows
	// while reordering constants does not.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ApprovalDefine.Status status;// 状态 已启用 停用
	// Stored by name as Serialization or Concurrence, with the same rename rule as status.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ApprovalDefine.ApporvalType apporvaltype;//顺序或者并行
	// Optimistic lock: Hibernate bumps it on each update and rejects a save made from a stale
	// copy.
	@Version
	private Integer version;

	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Setting("已启用"), BlockUp("停用");
		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	@JsonSerialize(using = EnumSerializer.class)
	public enum ApporvalType {
		Serialization("顺序"), Concurrence("并行");
		private String display;

		private ApporvalType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkApprovalDefine() {
		return pkApprovalDefine;
	}

	public void setPkApprovalDefine(Long pkApprovalDefine) {
		this.pkApprovalDefine = pkApprovalDefine;
	}

	public Set<ApprovalDefineItem> getApprovalDefineItems() {
		return approvalDefineItems;
	}

	// On a loaded entity, modify the set returned by getApprovalDefineItems in place; with
	// orphanRemoval, Hibernate rejects a flush after the managed collection is swapped for a new
	// one.
	public void setApprovalDefineItems(
			Set<ApprovalDefineItem> approvalDefineItems) {
		this.approvalDefineItems = approvalDefineItems;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public Date getSetupTime() {
		return setupTime;
	}

	public void setSetupTime(Date setupTime) {
		this.setupTime = setupTime;
	}

	public String getServiceImpl() {
		return serviceImpl;
	}

	public void setServiceImpl(String serviceImpl) {
		this.serviceImpl = serviceImpl;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public ApporvalType getApporvaltype() {
		return apporvaltype;
	}

	public void setApporvaltype(ApporvalType apporvaltype) {
		this.apporvaltype = apporvaltype;
	}

	public String getModelClass() {
		return modelClass;
	}

	public void setModelClass(String modelClass) {
		this.modelClass = modelClass;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getPageLink() {
		return pageLink;
	}

	public void setPageLink(String pageLink) {
		this.pageLink = pageLink;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
