/*
 * Maps one member's examination to a row of health_examinationrecord. Each row ties the
 * examination to a disease detail, a hospital and the user who entered it. The examination data is
 * kept as one text column of up to 1023 characters. The doctor is stored as plain text of up to 30
 * characters, while the entering person is a User reference. Every association is a lazy
 * many-to-one join, so its getter may return an uninitialised proxy that needs an open session to
 * load. The setters store values as given, with no checks.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;

@Entity
@Table(name="health_examinationrecord")
public class ExaminationRecord extends BaseModel{

	private static final long serialVersionUID = -2642863230907386536L;

	/**
	 * Generated on first persist; null until the record is saved.
	 */
	@Id
	@GeneratedValue
	private Long pkExaminationRecord;	
	
	//疾病详情
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkDiseaseDetail")
	private DiseaseDetail diseaseDetail;
	
	// 会员
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;
	
	//检查数据
	@Column(length=1023)
	private String etcommdata;
	
	//检查时间
	@Column
	@Field
	private Date date;
	
	//医院	
	@JoinColumn(name = "pkHospital")
	@ManyToOne(fetch =FetchType.LAZY)
	private Hospital hospital;
		
	//医师
	@Column(length=30)
	private String doctor;
	
	//提醒开始时间
	@Column
	private Date remindStartTime;
	
	//录入人  多对一
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User recordPerson;
	
	//录入日期
	@Column
	@Field
	private Date recordDate;		
	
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
	/**
	 * Stored independently of the examination date; nothing in this class derives one from the
	 * other.
	 */
	public Date getRemindStartTime() {
		return remindStartTime;
	}
	public void setRemindStartTime(Date remindStartTime) {
		this.remindStartTime = remindStartTime;
	}

	public Long getPkExaminationRecord() {
		return pkExaminationRecord;
	}
	public void setPkExaminationRecord(Long pkExaminationRecord) {
		this.pkExaminationRecord = pkExaminationRecord;
	}
	public DiseaseDetail getDiseaseDetail() {
		return diseaseDetail;
	}
	public void setDiseaseDetail(DiseaseDetail diseaseDetail) {
		this.diseaseDetail = diseaseDetail;
	}	
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	
	public String getDoctor() {
		return doctor;
	}
	public Hospital getHospital() {
		return hospital;
	}
	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}
	/**
	 * No length check happens here, although the column holds at most 30 characters.
	 */
	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}
	public String getEtcommdata() {
		return etcommdata;
	}
	public void setEtcommdata(String etcommdata) {
		this.etcommdata = etcommdata;
	}
	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}
	
}
