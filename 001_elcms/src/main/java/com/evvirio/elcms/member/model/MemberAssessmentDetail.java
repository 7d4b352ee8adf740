/*
 * Persists one person's entry within a member assessment as a JPA entity on table
 * mem_memberassessmentdetail, indexed for Hibernate Search. Each row points to its parent
 * MemberAssessment, to the person's PersonalInfo and to an AssessmentResult, and records a grading
 * status plus stay-at-home, audit-material and selection flags. The personal info and the result
 * are embedded into this entity's search document, so their indexed fields are searchable through
 * it. A version column gives optimistic locking on updates.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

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
 * 评估中的老人 
 *
 */

@Entity
@Table(name="mem_memberassessmentdetail")
@Indexed
@CriteriaEnhancers(criteriaEnhancers={
		@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class)
})
public class MemberAssessmentDetail extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	// Grading state of the entry; each constant carries a display label returned by getDisplay.
	// The field below is stored with EnumType.STRING, so the database holds the constant names,
	// and renaming a constant strands existing rows.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum GradeStatus{
		UnGrade("未打分"),Grade("已打分");
		private String display;
		private GradeStatus(String display){
			this.display = display;
		}
		public String getDisplay(){
			return display;
		}
		
	}
	
	// Generated primary key, also used as the identifier of this entity's search document.
	@Id
    @DocumentId
	@GeneratedValue
	private Long pkMemberAssessmentDetail;
	
	
	// Many details share one parent assessment: the foreign key pkMemberAssessment lives on this
	// table, and the parent is loaded only when first accessed.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMemberAssessment")
	private MemberAssessment memberAssessment;// 老人评估主表
	
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkPersonalInfo")
	@IndexedEmbedded
	private PersonalInfo personalInfo;// 老人基本信息
	
	@Column
	private Boolean isStayHome;// 是否在家

	@Column
	private String auditMaterials;// 审核材料
	
	// Stored by constant name and indexed through EnumBridge, so search queries can match on the
	// grading status; it is also marked @In.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl=EnumBridge.class)
	@In
	@Field
	private GradeStatus gradeStatus;// 打分状态
	
	// Every cascade type applies, so persisting, merging or removing this detail is carried
	// through to the linked result as well, even though the mapping is many-to-one.
	@ManyToOne(cascade=CascadeType.ALL,fetch=FetchType.LAZY)
	@JoinColumn(name="pkAssessmentResult")
	@IndexedEmbedded
	private AssessmentResult assessmentResult; //评估结果
	
	@Column
	private Boolean isUsed;// 是否选为入住老人
	
	
	// Optimistic-lock counter managed by JPA: each update increments it, and an update made from a
	// copy holding an older value fails instead of overwriting.
	@Version
	private Integer version;

	public Boolean getIsStayHome() {
		return isStayHome;
	}

	public void setIsStayHome(Boolean isStayHome) {
		this.isStayHome = isStayHome;
	}

	public String getAuditMaterials() {
		return auditMaterials;
	}

	public void setAuditMaterials(String auditMaterials) {
		this.auditMaterials = auditMaterials;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public AssessmentResult getAssessmentResult() {
		return assessmentResult;
	}

	public void setAssessmentResult(AssessmentResult assessmentResult) {
		this.assessmentResult = assessmentResult;
	}

	public GradeStatus getGradeStatus() {
		return gradeStatus;
	}

	public void setGradeStatus(GradeStatus gradeStatus) {
		this.gradeStatus = gradeStatus;
	}

	public Long getPkMemberAssessmentDetail() {
		return pkMemberAssessmentDetail;
	}

	public void setPkMemberAssessmentDetail(Long pkMemberAssessmentDetail) {
		this.pkMemberAssessmentDetail = pkMemberAssessmentDetail;
	}

	public MemberAssessment getMemberAssessment() {
		return memberAssessment;
	}

	public void setMemberAssessment(MemberAssessment memberAssessment) {
		this.memberAssessment = memberAssessment;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public Boolean getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(Boolean isUsed) {
		this.isUsed = isUsed;
	}
	
}
