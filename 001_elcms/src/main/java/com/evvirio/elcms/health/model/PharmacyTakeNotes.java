/*
 * JPA entity for one medication record of a member, stored in health_pharmacytakenotes: the
 * medicine, its direction and dosage, the reason, start and end times, and the disease details it
 * relates to. The user who recorded it and the record date are kept too. The class-level enhancer
 * sorts results by the member's room number and then by start time, newest first. Only the three
 * dates and the embedded disease details are indexed for search; reason, direction and dosage are
 * stored but not indexed.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 用药禁忌
 */

@Entity
@Table(name = "health_pharmacytakenotes")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "member.memberSigning.room.number,startTime:desc") })
public class PharmacyTakeNotes extends BaseModel {

	/**
	 * 用药禁忌
	 */
	private static final long serialVersionUID = 2489556920336739387L;

	// Besides being the primary key, the id serves as the identifier of the search-index document.
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkPharmacyTakeNotes;

	/**
	 * 原因
	 */
	@Column(length = 1024)
	private String reason;

	// optional=false makes the member required, so a note without one cannot be persisted.
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

    // The links live in join table health_diseasedetail_pharmacytakenotes, and the indexed fields
    // of the linked details are embedded into this note's document.
    @ManyToMany
    @JoinTable(name = "health_diseasedetail_pharmacytakenotes",
               joinColumns = { @JoinColumn(name = "pkPharmacyTakeNotes") },
               inverseJoinColumns = { @JoinColumn(name = "pkDiseaseDetail") })
	@IndexedEmbedded
	private Set<DiseaseDetail> diseaseDetails;

	// Cascade MERGE means merging a note also merges the attached Medicine, so changes made to
	// that Medicine object are saved along with the note.
	@ManyToOne(cascade = CascadeType.MERGE, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMedicine")
	private Medicine medicine;

	// Up to 1023 characters are allowed, the same as dosage.
	@Column(length = 1023)
	private String direction;
	
	@Column(length = 1023)
	private String dosage;

	// Both this and endTime are indexed, so queries can select notes by date.
	@Column
	@Between
	@Field
	private Date startTime;

	@Column
	@Between
	@Field
	private Date endTime;

	// Lazily loaded user who entered the note; it is not indexed.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User recordPerson;

	/**
	 * 登记日期
	 */
	@Column
	@Field
	private Date recordDate;

	public String getDosage() {
		return dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public User getRecordPerson() {
		return recordPerson;
	}

	public void setRecordPerson(User recordPerson) {
		this.recordPerson = recordPerson;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Long getPkPharmacyTakeNotes() {
		return pkPharmacyTakeNotes;
	}

	public void setPkPharmacyTakeNotes(Long pkPharmacyTakeNotes) {
		this.pkPharmacyTakeNotes = pkPharmacyTakeNotes;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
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

	public Medicine getMedicine() {
		return medicine;
	}

	public void setMedicine(Medicine medicine) {
		this.medicine = medicine;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Set<DiseaseDetail> getDiseaseDetails() {
		return diseaseDetails;
	}

	public void setDiseaseDetails(Set<DiseaseDetail> diseaseDetails) {
		this.diseaseDetails = diseaseDetails;
	}

}
