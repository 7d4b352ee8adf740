/*
 * One doctor visit of a member, stored in health_medicalrecords. It holds the hospital, visit
 * date, department, diagnosed disease details, cause, discharge summary, and who recorded it and
 * when. The member, hospital and recorder links are lazy and load on first access within a
 * session. Disease details come through health_diseasedetail_medicalrecords, which this entity
 * owns, so editing the set and saving updates that link table. The class has no search
 * annotations, and date carries the DAO Between marker for range conditions.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;
import java.util.Set;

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
import javax.persistence.Version;

/**
 * 就医记录（病历）
 */
@Entity
@Table(name = "health_medicalrecords")
public class MedicalRecords extends BaseModel {

	private static final long serialVersionUID = -1734640512237946106L;

	/**
	 * Assigned on first insert; a null key marks an unsaved record.
	 */
	@Id
	@GeneratedValue
	private Long pkMedicalRecords;

	/**
	 * Only the pkMember key is loaded with the record; the member itself is fetched when first
	 * read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * 就诊医院
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkHospital")
	private Hospital hospital;

	/**
	 * 就诊时间
	 */
	@Column
	@Between
	private Date date;

	/**
	 * 科室
	 */
	@Column
	private String offices;

	/**
	 * 疾病信息
	 */
	@ManyToMany
	@JoinTable(name = "health_diseasedetail_medicalrecords",
			joinColumns = { @JoinColumn(name = "pkMedicalRecords") },
			inverseJoinColumns = { @JoinColumn(name = "pkDiseaseDetail") })
	private Set<DiseaseDetail> diseaseDetails;

	/**
	 * 疾病原因
	 */
	@Column(length = 1024)
	private String reason;

	/**
	 * 出院小结
	 */
	@Column(length = 1024)
	private String summary;

	/**
	 * 登记人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User recordPerson;

	/**
	 * 登记日期；保存后按它完成会员的例行健康计划
	 */
	@Column
	private Date recordDate;

	/**
	 * Hibernate raises this value on each update; a save from an outdated copy fails instead of
	 * overwriting.
	 */
	@Version
	private Integer version;

	public Long getPkMedicalRecords() {
		return pkMedicalRecords;
	}

	public void setPkMedicalRecords(Long pkMedicalRecords) {
		this.pkMedicalRecords = pkMedicalRecords;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getOffices() {
		return offices;
	}

	public void setOffices(String offices) {
		this.offices = offices;
	}

	/**
	 * Returns the entity's own collection, not a copy. Once Hibernate has loaded the record, this
	 * is its persistent set, so adding or removing details changes the link rows on the next
	 * flush.
	 */
	public Set<DiseaseDetail> getDiseaseDetails() {
		return diseaseDetails;
	}

	public void setDiseaseDetails(Set<DiseaseDetail> diseaseDetails) {
		this.diseaseDetails = diseaseDetails;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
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

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
