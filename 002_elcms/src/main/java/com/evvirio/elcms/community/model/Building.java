package com.evvirio.elcms.community.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Analyze;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Fields;
import org.hibernate.search.annotations.Indexed;

/**
 * 楼宇（建筑）。
 *
 * Queries are limited to the buildings of the signed-in user (BuildingPrivilegeCriteriaEnhancer on
 * the root, "this"; a condition with validatePrivilege = false sees all of them) and ordered by
 * orderCode. Native SQL elsewhere reads the table cm_building with the columns pkBuilding, name,
 * useType (the constant name, e.g. 'Apartment') and orderCode.
 */
@Entity
@Table(name = "cm_building")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "this"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "orderCode") })
public class Building extends BaseModel {

	private static final long serialVersionUID = -2315468473201385745L;

	// This is also the document id of the search index entry.
	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkBuilding;

	/** 楼宇名称 */
	@Column(length = 60, nullable = false)
	@Fields({ @Field, @Field(name = "name_forsort", analyze = Analyze.NO) })
	private String name;

	/** 用途 */
	@Enumerated(EnumType.STRING)
	@Column(length = 30)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private UseType useType;

	/** 排序号 */
	@Column
	@Fields({ @Field(analyze = Analyze.NO), @Field(name = "orderCode_forsort", analyze = Analyze.NO) })
	private Integer orderCode;

	@Version
	private Integer version;

	/**
	 * Stored by constant name: the native SQL of the reports compares b.useType with 'Apartment'.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum UseType {
		/**
		 * Renaming a constant would make rows stored with the old name unreadable and break the
		 * reports' comparison with 'Apartment'.
		 */
		Apartment("公寓"), Hotel("酒店"), Other("其他");

		private String display;

		UseType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkBuilding() {
		return pkBuilding;
	}

	public void setPkBuilding(Long pkBuilding) {
		this.pkBuilding = pkBuilding;
	}

	public String getName() {
		return name;
	}

	// The name is indexed twice: analysed for search, and unanalysed as name_forsort, the form a
	// sort on the name uses.
	public void setName(String name) {
		this.name = name;
	}

	public UseType getUseType() {
		return useType;
	}

	// The column is nullable. A building without a use type matches none of the report comparisons
	// on useType.
	public void setUseType(UseType useType) {
		this.useType = useType;
	}

	public Integer getOrderCode() {
		return orderCode;
	}

	// Building queries sort on this value. It is indexed unanalysed, both as itself and as
	// orderCode_forsort.
	public void setOrderCode(Integer orderCode) {
		this.orderCode = orderCode;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
