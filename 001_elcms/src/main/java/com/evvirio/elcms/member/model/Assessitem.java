/*
 * Persistence entity for one assessment option, stored in mem_assessitem. It holds a label, a
 * numeric score value, a description and an AssessType naming the category it belongs to. A
 * @Version column gives optimistic locking, and within the search index only description is marked
 * @Field.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

@Entity
@Indexed
@Table(name = "mem_assessitem")
public class Assessitem extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private Long pkAssessItem;

	@Column
	private String assessItem;

	@Column
	private Integer assessValue;

	/**
	 * The column is sized for descriptions up to 2047 characters.
	 */
	@Column(length = 2047)
	@Field
	private String description;

	/**
	 * Hibernate increments this on each update and rejects a write made from an older version.
	 */
	@Version
	private Integer version;
	
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	private AssessType assessType;

	public Long getPkAssessItem() {
		return pkAssessItem;
	}

	public void setPkAssessItem(Long pkAssessItem) {
		this.pkAssessItem = pkAssessItem;
	}

	public String getAssessItem() {
		return assessItem;
	}

	public void setAssessItem(String assessItem) {
		this.assessItem = assessItem;
	}

	public Integer getAssessValue() {
		return assessValue;
	}

	public void setAssessValue(Integer assessValue) {
		this.assessValue = assessValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
	public AssessType getAssessType() {
		return assessType;
	}

	public void setAssessType(AssessType assessType) {
		this.assessType = assessType;
	}

	/**
	 * The thirteen categories match the thirteen Assessitem slots in AssessmentResult. Nothing in
	 * the mapping checks that an item placed in a slot has the matching type.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public static enum AssessType {
		Age("年龄"),
		Education("文化程度"),
		Rank("职称"),
		CostSource("经费来源"),
		MaritalStatus("婚姻及居住"),
		ChildrenRelationship("子女关系"),
		Motive("入会动机"),
		SocialInterest("兴趣社交"),
		ConsumptionConcept("消费观念"),
		Physiology("基本生理状况"),
		Nature("性格得分"),
		Psychology("心理得分"),
		EmergencyContact("紧急联系人");

		private String display;

		AssessType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
}
