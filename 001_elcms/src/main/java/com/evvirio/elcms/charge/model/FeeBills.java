/*
 * Maps one row of charge_feebills to a Hibernate entity that Hibernate Search also indexes. Each
 * row records amounts billed to a member on a date, with a code, a type string and a fee kind. The
 * nested FeeBillsType enum fixes five fee kinds, each with a display label, and the entity stores
 * its choice by constant name. The member link is lazy, and its indexed fields are folded into
 * this bill's search document. Apart from the enum, every method is a plain getter or setter with
 * no checks, so nulls go straight to the database.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "charge_feebills")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "date:desc"))
public class FeeBills extends BaseModel{

	private static final long serialVersionUID = -3116102447915997504L;

	/**
	 * Jackson writes these constants through EnumSerializer instead of its default enum handling.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public static enum FeeBillsType {
		/**
		 * feeBillsType keeps the constant name, not its position or label, so renaming a constant
		 * leaves existing rows unreadable, while reordering constants or editing a label is
		 * harmless.
		 */
		NormalElectric("平时用电"), ValleyElectric("谷时用电"), RunningWater("自来水费"), HotWater("热水费"),PurificationWater("净水费");
		
		private String display;
	
		private FeeBillsType(String display) {
			this.display = display;
		}
	
		public String getDisplay(){
			return display;
		}
	}

	@Id
	@GeneratedValue
	@DocumentId
	@Field
	private Long pkFeeBills;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	@Column
	@Field
	private Integer code;

	@Column
	@Field
	@Between
	private Date date;

	@Column
	@Field
	private Double monthBills;

	@Column
	@Field
	private Double lastMonthBills;

	@Column
	@Field
	private Double mitigate;

	@Column
	@Field
	private Double measure;

	@Column
	private String type;
	
	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private FeeBillsType feeBillsType;

	/**
	 * Hibernate raises this on each update and rejects an update whose version no longer matches
	 * the row, so setting a stale value makes the next update fail.
	 */
	@Version
	private Integer version;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Long getPkFeeBills() {
		return pkFeeBills;
	}

	public void setPkFeeBills(Long pkFeeBills) {
		this.pkFeeBills = pkFeeBills;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Double getMonthBills() {
		return monthBills;
	}

	public void setMonthBills(Double monthBills) {
		this.monthBills = monthBills;
	}

	public Double getLastMonthBills() {
		return lastMonthBills;
	}

	public void setLastMonthBills(Double lastMonthBills) {
		this.lastMonthBills = lastMonthBills;
	}

	public Double getMitigate() {
		return mitigate;
	}

	public void setMitigate(Double mitigate) {
		this.mitigate = mitigate;
	}

	public Double getMeasure() {
		return measure;
	}

	public void setMeasure(Double measure) {
		this.measure = measure;
	}

	public FeeBillsType getFeeBillsType() {
		return feeBillsType;
	}

	public void setFeeBillsType(FeeBillsType feeBillsType) {
		this.feeBillsType = feeBillsType;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
