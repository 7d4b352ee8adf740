/*
 * Persistence entity for one completed assessment, stored in mem_assessmentresult. For each of
 * thirteen categories it references the Assessitem that was chosen, through a pk-prefixed foreign
 * key column. It also keeps a free-text disease history and description, both indexed for search,
 * plus a stored score. A @Version column gives optimistic locking. The class only stores the score
 * and does not derive it from the selected items.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

@Entity
@Table(name = "mem_assessmentresult")
@Indexed
public class AssessmentResult extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private Long pkAssessmentResult;

	/**
	 * Each category slot is a nullable many-to-one association, loaded lazily and only while a
	 * session is open. For example, age uses column pkAge.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAge")
	private Assessitem age;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkEducation")
	private Assessitem education;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRank")
	private Assessitem rank;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCostSource")
	private Assessitem costSource;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMaritalStatus")
	private Assessitem maritalStatus;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkChildrenRelationship")
	private Assessitem childrenRelationship;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMotive")
	private Assessitem motive;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkSocialInterest")
	private Assessitem socialInterest;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkConsumptionConcept")
	private Assessitem consumptionConcept;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPhysiology")
	private Assessitem physiology;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkNature")
	private Assessitem nature;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPsychology")
	private Assessitem psychology;

	/**
	 * Like the other slots, emergencyContact is stored as a reference to an Assessitem row, not as
	 * contact details.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkEmergencyContact")
	private Assessitem emergencyContact;

	@Column
	@Field
	private String diseaseHistory;

	@Column
	@Field
	private String description;

	/**
	 * A plain column that the caller sets. It is not computed here from the assessValue of the
	 * referenced items.
	 */
	@Column
	private Integer score;

	/**
	 * Hibernate increments this on each update and rejects a write made from an older version.
	 */
	@Version
	private Integer version;

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDiseaseHistory() {
		return diseaseHistory;
	}

	public void setDiseaseHistory(String diseaseHistory) {
		this.diseaseHistory = diseaseHistory;
	}

	public Long getPkAssessmentResult() {
		return pkAssessmentResult;
	}

	public void setPkAssessmentResult(Long pkAssessmentResult) {
		this.pkAssessmentResult = pkAssessmentResult;
	}

	public Assessitem getAge() {
		return age;
	}

	public void setAge(Assessitem age) {
		this.age = age;
	}

	public Assessitem getEducation() {
		return education;
	}

	public void setEducation(Assessitem education) {
		this.education = education;
	}

	public Assessitem getRank() {
		return rank;
	}

	public void setRank(Assessitem rank) {
		this.rank = rank;
	}

	public Assessitem getCostSource() {
		return costSource;
	}

	public void setCostSource(Assessitem costSource) {
		this.costSource = costSource;
	}

	public Assessitem getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(Assessitem maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public Assessitem getChildrenRelationship() {
		return childrenRelationship;
	}

	public void setChildrenRelationship(Assessitem childrenRelationship) {
		this.childrenRelationship = childrenRelationship;
	}

	public Assessitem getMotive() {
		return motive;
	}

	public void setMotive(Assessitem motive) {
		this.motive = motive;
	}

	public Assessitem getSocialInterest() {
		return socialInterest;
	}

	public void setSocialInterest(Assessitem socialInterest) {
		this.socialInterest = socialInterest;
	}

	public Assessitem getConsumptionConcept() {
		return consumptionConcept;
	}

	public void setConsumptionConcept(Assessitem consumptionConcept) {
		this.consumptionConcept = consumptionConcept;
	}

	public Assessitem getPhysiology() {
		return physiology;
	}

	public void setPhysiology(Assessitem physiology) {
		this.physiology = physiology;
	}

	public Assessitem getNature() {
		return nature;
	}

	public void setNature(Assessitem nature) {
		this.nature = nature;
	}

	public Assessitem getPsychology() {
		return psychology;
	}

	public void setPsychology(Assessitem psychology) {
		this.psychology = psychology;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Assessitem getEmergencyContact() {
		return emergencyContact;
	}

	public void setEmergencyContact(Assessitem emergencyContact) {
		this.emergencyContact = emergencyContact;
	}

}
