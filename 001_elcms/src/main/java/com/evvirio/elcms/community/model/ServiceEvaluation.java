/*
 * Records one evaluation: a score on a date, of a kind from EvaluateType, linking a personal-info
 * record and the user being appraised. A version column guards concurrent edits.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.FieldBridge;

@Entity
@Table(name = "cm_serviceevaluation")
public class ServiceEvaluation extends BaseModel {

	private static final long serialVersionUID = -7043415500629244175L;

	@Id
	@GeneratedValue
	private Long pkServiceEvaluation;

	/**
	 * Many evaluations may point at the same personal-info record, loaded lazily through
	 * pkPersonalInfo.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	private PersonalInfo personalInfo;

	@Column
	private Date evaluateDate;

	/**
	 * Stored as the constant's name, so renaming a constant breaks rows already saved.
	 */
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	private EvaluateType evaluateType;

	/**
	 * Lazy one-to-one through column pkUser in this table; reading it after the session closes
	 * fails unless the proxy was initialised first.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User appraisee;

	/**
	 * Boxed and nullable; no range is enforced here.
	 */
	@Column
	private Integer score;
	
	@Version
	private Integer version;

	public Long getPkServiceEvaluation() {
		return pkServiceEvaluation;
	}

	public void setPkServiceEvaluation(Long pkServiceEvaluation) {
		this.pkServiceEvaluation = pkServiceEvaluation;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public Date getEvaluateDate() {
		return evaluateDate;
	}

	public void setEvaluateDate(Date evaluateDate) {
		this.evaluateDate = evaluateDate;
	}

	public EvaluateType getEvaluateType() {
		return evaluateType;
	}

	public void setEvaluateType(EvaluateType evaluateType) {
		this.evaluateType = evaluateType;
	}

	public User getAppraisee() {
		return appraisee;
	}

	public void setAppraisee(User appraisee) {
		this.appraisee = appraisee;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Static accessor for the serialization id; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Written to JSON by EnumSerializer; each constant carries a fixed display label returned by
	 * getDisplay.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum EvaluateType {

		Overall("总体评价"), FamilyCommunication("家属沟通评价"), Secretary("秘书评价");
		private String display;

		private EvaluateType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

}
