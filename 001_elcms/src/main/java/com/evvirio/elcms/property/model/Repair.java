/*
 * Maps a repair claim to prop_repair and indexes it together with its place, classification, asset
 * card and RepairDetail history (embedded two levels deep). Two criteria enhancers are registered.
 * One receives the path place.building for building privilege checks; the other orders by repairNo
 * descending. RepairDetail owns the foreign key through its repair field. This side is the inverse
 * side and only cascades MERGE. The status and the source are stored by constant name, and
 * @Version gives optimistic locking.
 */
package com.evvirio.elcms.property.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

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
 * 报修
 * 
 * 
 */
@Entity
@Table(name = "prop_repair")
@Indexed 
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter="place.building"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "repairNo:desc") })
public class Repair extends BaseModel {
	private static final long serialVersionUID = 7943887715702978940L;

	// 报修ID，
	@Id
	@In
	@GeneratedValue
	@DocumentId
	private Long pkRepair;

	// 报修编号
	@Column
	@Field
	private String repairNo;

	// 地点
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPlace")
	@IndexedEmbedded
	private Place place;

	// 报修分类
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkServiceClassify")
	@IndexedEmbedded
	private RepairClassify repairClassify;

	// 问题描述
	@Column(length = 1024)
	@Field
	private String content;

	// 维修项目
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAssetCard")
	@IndexedEmbedded
	private AssetCard assetCard;

	// 维修状态
	@Column
	@Enumerated(EnumType.STRING)
	@In
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private FlowStatus flowStatus;

	// 记号
	@Column
	@Field
	private Boolean ifSignificant;

	// 报修和维修单记录明细
	@OneToMany(mappedBy = "repair", cascade = CascadeType.MERGE)
	@IndexedEmbedded(depth = 2)
	@OrderBy("createDate DESC")
	private Set<RepairDetail> repairDetails;

	// This free-text field is separate from content. It is also limited to 1024 characters and
	// indexed.
	@Column(length = 1024)
	@Field
	private String description;

	// 版本号
	@Version
	private Integer version;

	// 来源
	@Column
	@Enumerated(EnumType.STRING)
	private RepairFrom repairFrom;

	// 报修时间, column createDate (the repair month report selects by it); not named createDate
	// here, so that the createDate of a repair query keeps filtering the claim details only
	@Column(name = "createDate")
	private java.util.Date claimDate;

	// This date maps the createDate column but carries no @Field, so it is not in the search
	// index. Filters on it must go through the database column.
	public java.util.Date getClaimDate() {
		return claimDate;
	}

	public void setClaimDate(java.util.Date claimDate) {
		this.claimDate = claimDate;
	}

	// Hibernate raises this on each update and rejects a stale one. The cascaded MERGE to
	// repairDetails is checked against each detail's own version.
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	// Repair's flow has five states, including Init. Values are persisted by name, so existing
	// rows depend on these exact names.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum FlowStatus {
		Init("初始"),
		Unarrange("待安排"),
		Unrepaired("待维修"),
		Unconfirmed("待确认"),
		Finish("结束");

		private String display;

		FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	// The constant names, including CheckOurRepair, are what the repairFrom column stores, so they
	// must stay as written for existing rows to load.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum RepairFrom {
		CheckOurRepair("退房维修"),
		Repair("日常报修");

		private String display;

		RepairFrom(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	// Housekeeping also stores values of this enum, so its three names are shared by both tables.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum Appraise {
		Good("非常满意"),
		Commonly("满意"),
		Bad("不满意");

		private String display;

		Appraise(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Repair() {
		super();
	}

	public Long getPkRepair() {
		return pkRepair;
	}

	public void setPkRepair(Long pkRepair) {
		this.pkRepair = pkRepair;
	}

	// repairNo is a String, so the default descending order compares characters, not numeric
	// value. For example, "9" sorts ahead of "10" because '9' is greater than '1'.
	public String getRepairNo() {
		return repairNo;
	}

	public void setRepairNo(String repairNo) {
		this.repairNo = repairNo;
	}

	// The place is lazy. Its building is the path handed to BuildingPrivilegeCriteriaEnhancer, so
	// a repair without a place has no building for that check to use.
	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

	public RepairClassify getRepairClassify() {
		return repairClassify;
	}

	public void setRepairClassify(RepairClassify repairClassify) {
		this.repairClassify = repairClassify;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public AssetCard getAssetCard() {
		return assetCard;
	}

	public void setAssetCard(AssetCard assetCard) {
		this.assetCard = assetCard;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	// The Boolean wrapper allows three states. Null means the flag was never set, which is not the
	// same as false.
	public Boolean getIfSignificant() {
		return ifSignificant;
	}

	public void setIfSignificant(Boolean ifSignificant) {
		this.ifSignificant = ifSignificant;
	}

	// Details load newest first because of @OrderBy on createDate. That order only holds in the
	// collection Hibernate supplies; a plain set passed in through setRepairDetails keeps no
	// order.
	public Set<RepairDetail> getRepairDetails() {
		return repairDetails;
	}

	// This is the inverse side (mappedBy "repair"). Adding a detail here writes no foreign key, so
	// each RepairDetail must also have setRepair called before it is saved.
	public void setRepairDetails(Set<RepairDetail> repairDetails) {
		this.repairDetails = repairDetails;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// The source has no @Field and is not indexed, so it can be filtered only through database
	// criteria.
	public RepairFrom getRepairFrom() {
		return repairFrom;
	}

	public void setRepairFrom(RepairFrom repairFrom) {
		this.repairFrom = repairFrom;
	}

}
