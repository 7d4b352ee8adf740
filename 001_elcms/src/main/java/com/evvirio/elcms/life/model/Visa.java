/*
 * Keeps a foreign member's visa: the member, visa number, validity period, registration and
 * reminder times, a description and a Normal or Termination status. Hibernate Search indexes each
 * visa with visaNumber, description and status as searchable fields, plus the member's own indexed
 * fields, so a full-text search can find visas by member data as well.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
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

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 外籍会员签证。Saving one (VisaManagerImpl.saveVisa) schedules a reminder a month before
 * endTime and a re-registration task at endTime; QueryVisaDao and VisaDaoHibernate read the
 * table by native SQL.
 */
@Entity
@Table(name = "life_visa")
@Indexed
public class Visa extends BaseModel {
	private static final long serialVersionUID = 5665120792895168409L;

	@Id
	@GeneratedValue
	private Long pkVisa;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	/**
	 * 签证号
	 */
	@Column(length = 50)
	@Field
	private String visaNumber;

	@Column
	private Date startTime;

	/**
	 * 到期日；endTimeEnd bounds a range.
	 */
	@Column
	@Between
	private Date endTime;

	/**
	 * 登记时间, set on save.
	 */
	@Column
	private Date registerTime;

	@Column
	private Date remindTime;

	@Column(length = 1023)
	@Field
	private String description;

	@Enumerated(EnumType.STRING)
	@Column(length = 20)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private Status status;

	@Version
	private Integer version;

	/**
	 * Serialized to JSON through EnumSerializer. Each constant carries a display label that
	 * getDisplay returns.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Normal("正常"), Termination("终止");

		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkVisa() {
		return pkVisa;
	}

	public void setPkVisa(Long pkVisa) {
		this.pkVisa = pkVisa;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getVisaNumber() {
		return visaNumber;
	}

	public void setVisaNumber(String visaNumber) {
		this.visaNumber = visaNumber;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	public Date getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(Date remindTime) {
		this.remindTime = remindTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
