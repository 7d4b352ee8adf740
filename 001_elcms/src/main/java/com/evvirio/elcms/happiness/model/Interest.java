/*
 * Describes one interest in hpy_interest: a unique name, a category from InterestType and a
 * description of up to 1024 characters. @Version adds optimistic locking. The category is stored
 * by constant name and also marked @Field, even though the class itself carries no @Indexed.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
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

@Entity
@Table(name = "hpy_interest")
public class Interest extends BaseModel {
	private static final long serialVersionUID = -3477156766098016631L;
	@Id
	@GeneratedValue
	private Long pkInterest; 
	/**
	 * unique=true puts a unique constraint on the column, so inserting a name already in use, or
	 * renaming to one, fails when the change is flushed.
	 */
	@Column(length=30,unique=true)
	private String name;// 兴趣名称
	/**
	 * Stored by constant name through EnumBridge; it may be null because no default is set.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private InterestType interesttype;// 兴趣类型
	@Column(length=1024)
	private String description;// 兴趣描述

	/**
	 * Optimistic-lock counter, incremented on each update; an update carrying an older value is
	 * rejected.
	 */
	@Version
	private Integer version;
	
	public Long getPkInterest() {
		return pkInterest;
	}

	public void setPkInterest(Long pkInterest) {
		this.pkInterest = pkInterest;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public InterestType getInteresttype() {
		return interesttype;
	}

	public void setInteresttype(InterestType interesttype) {
		this.interesttype = interesttype;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Serialised through EnumSerializer; the database keeps the constant name, so renaming
	 * LITERATUREANDART, SPORT or OTHER orphans existing rows.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum InterestType {
		LITERATUREANDART("文学艺术类"), SPORT("体育运动类"), OTHER("其他类");

		private String display;

		private InterestType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
}
