/*
 * Maps one doctor evaluation to a row of health_doctorevaluation. Each row links a member, the
 * evaluating doctor and the user who entered it, and holds a free-text description and two
 * timestamps. The member and both user references are lazy many-to-one joins, so their getters can
 * return Hibernate proxies that load on first use inside an open session. The version field gives
 * optimistic locking, so concurrent edits of the same row cannot silently overwrite each other.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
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
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;

/**
 * 医师评价
 */
@Entity
@Table(name = "health_doctorevaluation")
@CriteriaEnhancers(criteriaEnhancers={@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class,parameter="updateTime:desc")})
public class DoctorEvaluation extends BaseModel {

	private static final long serialVersionUID = -7278243396946416103L;
	// Assigned by the persistence provider when the entity is first persisted; it is null on a
	// new, unsaved instance.
	@Id
	@In
	@GeneratedValue
	private Long pkDoctorEvaluation;
	//会员 多对一
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;
	//医师 多对一
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDoctor")
	private User doctor;
	//描述
	@Column(length=1024)
	private String description;
	//评价时间
	@Column
	@Between
	private Date updateTime;
	
	//录入人  多对一
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User recordPerson;
	
	//录入日期
	@Column
	@Field
	private Date recordDate;	
	
	// Hibernate increments this on each update and rejects an update that carries a stale value,
	// so newer data is not overwritten.
	@Version
	private Integer version;
	
	
	// The user who entered the evaluation, kept separate from the doctor being evaluated even
	// though both are User references.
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
	public Long getPkDoctorEvaluation() {
		return pkDoctorEvaluation;
	}
	public void setPkDoctorEvaluation(Long pkDoctorEvaluation) {
		this.pkDoctorEvaluation = pkDoctorEvaluation;
	}
	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}
	public User getDoctor() {
		return doctor;
	}
	public void setDoctor(User doctor) {
		this.doctor = doctor;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	
}
