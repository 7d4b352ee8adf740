/*
 * JPA entity for one hospital stay of a member, stored in table health_patientregistration and
 * indexed for full-text search. It records the stay's check-in, check-out and record dates, the
 * hospital and bed, the diseases (as free text and as linked Disease rows), the treatment and
 * discharge notes, and the users who registered and escorted the patient. The class-level criteria
 * enhancers shape queries: one limits rows by the building reached through the member's signing
 * and room, and the other sorts them. Status tracks the stay's stage, turnOutRegistration points
 * to another registration, and version gives optimistic locking.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * Both enhancer parameters are property paths read as strings, so renaming member, memberSigning,
 * room, building or checkInDate breaks the queries without a compile error; checkInDate:desc lists
 * the newest check-ins first.
 */
@Entity
@Table(name = "health_patientregistration")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "member.memberSigning.room.building"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "checkInDate:desc") })
public class PatientRegistration extends BaseModel {

	/**
	 * 住院情况
	 */
	private static final long serialVersionUID = -2988267971668602113L;

	// Left null until the entity is persisted, when the provider assigns the generated key.
	@Id
	@GeneratedValue
	private Long pkPatientRegistration;

	// Lazily loaded, and its indexed fields are copied into this registration's index document, so
	// member data can be searched here.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	@In
	private Member member;

	/**
	 * 疾病信息
	 */
	@Column
	@Field
	private String disease;

	// The rows of join table health_patientregistration_disease hold the links. The set is
	// separate from the free-text disease column above and stays null until a set is assigned.
	@ManyToMany
    @JoinTable(name = "health_patientregistration_disease",
               joinColumns = { @JoinColumn(name = "pkPatientRegistration") },
               inverseJoinColumns = { @JoinColumn(name = "pkDisease")})
	@IndexedEmbedded
	private Set<Disease> illness;
	
	/**
	 * 入住时间
	 */
	@Column
	@Field
	@Between
	private Date checkInDate;

	/**
	 * 离院时间
	 */
	@Column
	@Field
	private Date checkOutDate;

	// Lazily loaded; the hospital's indexed fields become searchable on this registration.
	@JoinColumn(name = "pkHospital")
	@ManyToOne(fetch = FetchType.LAZY)
	@IndexedEmbedded
	private Hospital hospital;
	
	/**
	 * 科室病床
	 */
	@Column
	@Field
	private String departmentsSickbed;

	// Stored by constant name, so renaming an AccompanyType constant leaves existing rows
	// unreadable.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	private AccompanyType accompanyType;

	/**
	 * 收治秘书
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkSecretary")
	private User secretary;

	/**
	 * 治疗经过
	 */
	@Column(length = 1023)
	@Field
	private String afterTreatment;

	/**
	 * 出院诊断
	 */
	@Column(length = 1023)
	@Field
	private String dischargeDiagnosis;
	
	/**
	 * 带回药物
	 */
	@Column
	@Field
	private String backDrug;

	/**
	 * 医嘱
	 */
	@Column(length = 1023)
	@Field
	private String doctorAdvised;

	/**
	 * 备注
	 */
	@Column(length = 1023)
	@Field
	private String description;

	/**
	 * 登记人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User registrant;
	
	@Column
	@Field
	private Integer remindStartDay;
	
	// Stored by constant name like accompanyType; the same renaming rule applies to Status
	// constants.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	private Status status;
	
	// A Boolean wrapper, so it can be null as well as true or false.
	@Column
	@Field
	private Boolean isTransfer;
	
	// A self-reference through column pkTurnOutRegistration. depth=1 stops index embedding after
	// one hop, so a chain of linked registrations does not recurse while the document is built.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkTurnOutRegistration")
	@IndexedEmbedded(depth=1)
	private PatientRegistration turnOutRegistration;
	
	/**
	 * 登记日期
	 */
	@Column
	@Field
	private Date recordDate;
	
	
	// Stage of the stay; each constant carries a Chinese display label returned by getDisplay.
	@JsonSerialize(using=EnumSerializer.class)
	public enum Status {
		WaittingHospital("未入住"), BeInHospital("已入住"),
		LeaveHospital("已出院");

		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
	
	
	// How the patient was escorted, either by a secretary or by family; the label comes from
	// getDisplay.
	@JsonSerialize(using=EnumSerializer.class)
	public enum AccompanyType {
		SecretaryAccompany("秘书陪同"), FamilyAccompany("家属陪同");

		private String display;

		private AccompanyType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
	
	// Hibernate increments this on each update and rejects an update whose value no longer matches
	// the row, so two concurrent edits cannot silently overwrite each other.
	@Version
	private Integer version;

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Long getPkPatientRegistration() {
		return pkPatientRegistration;
	}

	public void setPkPatientRegistration(Long pkPatientRegistration) {
		this.pkPatientRegistration = pkPatientRegistration;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public Set<Disease> getIllness() {
		return illness;
	}

	public void setIllness(Set<Disease> illness) {
		this.illness = illness;
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public String getDepartmentsSickbed() {
		return departmentsSickbed;
	}

	public void setDepartmentsSickbed(String departmentsSickbed) {
		this.departmentsSickbed = departmentsSickbed;
	}

	public AccompanyType getAccompanyType() {
		return accompanyType;
	}

	public void setAccompanyType(AccompanyType accompanyType) {
		this.accompanyType = accompanyType;
	}

	public User getSecretary() {
		return secretary;
	}

	public void setSecretary(User secretary) {
		this.secretary = secretary;
	}

	public String getAfterTreatment() {
		return afterTreatment;
	}

	public void setAfterTreatment(String afterTreatment) {
		this.afterTreatment = afterTreatment;
	}

	public String getDischargeDiagnosis() {
		return dischargeDiagnosis;
	}

	public void setDischargeDiagnosis(String dischargeDiagnosis) {
		this.dischargeDiagnosis = dischargeDiagnosis;
	}

	public String getBackDrug() {
		return backDrug;
	}

	public void setBackDrug(String backDrug) {
		this.backDrug = backDrug;
	}

	public String getDoctorAdvised() {
		return doctorAdvised;
	}

	public void setDoctorAdvised(String doctorAdvised) {
		this.doctorAdvised = doctorAdvised;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getRegistrant() {
		return registrant;
	}

	public void setRegistrant(User registrant) {
		this.registrant = registrant;
	}

	public Integer getRemindStartDay() {
		return remindStartDay;
	}

	public void setRemindStartDay(Integer remindStartDay) {
		this.remindStartDay = remindStartDay;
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

	// A value set here is the one compared on the next update, so copying a stale version into the
	// entity makes the save fail.
	public void setVersion(Integer version) {
		this.version = version;
	}

	// The getter name keeps the "is" prefix of the field, so bean-based tools see the property as
	// isTransfer.
	public Boolean getIsTransfer() {
		return isTransfer;
	}

	public void setIsTransfer(Boolean isTransfer) {
		this.isTransfer = isTransfer;
	}

	public PatientRegistration getTurnOutRegistration() {
		return turnOutRegistration;
	}

	public void setTurnOutRegistration(PatientRegistration turnOutRegistration) {
		this.turnOutRegistration = turnOutRegistration;
	}
	
	
}
