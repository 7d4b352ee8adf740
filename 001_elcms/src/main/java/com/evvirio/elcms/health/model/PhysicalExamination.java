/*
 * JPA entity for one physical examination of a member, stored in health_physicalexam and indexed
 * for search. It holds the member and member type, status, the examining hospital, contact,
 * evaluation, the scheme used, the family doctor, and the exam's result rows. Result rows are
 * mapped by PhysicalExamData.physicalExamination with every operation cascaded, so saving, merging
 * or deleting an exam does the same to its rows. Embedded indexing pulls in the member (up to
 * three levels deep), the hospital, the scheme, the doctor and the rows, so searches can match on
 * them. The version field gives optimistic locking.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.BaseMember;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 体检信息
 */

@Entity
@Table(name = "health_physicalexam")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class PhysicalExamination extends BaseModel {
	
	
	/**
	 * 体检信息
	 */
	private static final long serialVersionUID = -4856244716246732651L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkPhysicalExam;
	
	// Typed as BaseMember; depth=3 caps how far the member's own embedded associations are
	// followed when the index document is built.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded(depth=3)
	private BaseMember member;
	
	// Stored by constant name and indexed through EnumBridge, so renaming a MemberType constant
	// breaks existing rows and indexed values.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private MemberType memberType;
	
	/**
	 * 修改时间
	 */
	@Column
	@Between
	@Field
	private Date updateTime;
	
	// Ongoing or Finished, stored by constant name; the same renaming rule as memberType applies.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Status status;
	
	/**
	 * 体检机构
	 */
	@IndexedEmbedded
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkExamDepart")
	private Hospital examDepart;
	
	/**
	 * 体检联系人
	 */
	@Column(length=1024)
	@Field
	private String examContact;
	
	// Inverse side: the foreign key is written from each row's physicalExamination field, so every
	// PhysicalExamData added here must have that field set to this exam. Removing the exam removes
	// its rows through CascadeType.ALL.
	@OneToMany(mappedBy = "physicalExamination", cascade=CascadeType.ALL)
	@IndexedEmbedded
	private Set<PhysicalExamData> physicalExamDatas;
	
	// The scheme whose details the result rows refer to; its indexed fields are embedded in the
	// exam's document.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPhysicalExaminationScheme")
	@IndexedEmbedded
	private PhysicalExaminationScheme physicalExaminationScheme;
	
	/**
	 * 整体评价
	 */
	@Column(length=1024)
	@Field
	private String examEvaluation;
	
	// Lazily loaded user, stored in column pkFamilyDoctor and embedded in the index.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkFamilyDoctor")
	@IndexedEmbedded
	private User familyDoctor;
	
	// Incremented by Hibernate on each update; a save whose value no longer matches the row is
	// rejected.
	@Version
	private Integer version;
	
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getPkPhysicalExam() {
		return pkPhysicalExam;
	}

	public void setPkPhysicalExam(Long pkPhysicalExam) {
		this.pkPhysicalExam = pkPhysicalExam;
	}


	public BaseMember getMember() {
		return member;
	}

	public void setMember(BaseMember member) {
		this.member = member;
	}

	public MemberType getMemberType() {
		return memberType;
	}

	public void setMemberType(MemberType memberType) {
		this.memberType = memberType;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Hospital getExamDepart() {
		return examDepart;
	}

	public void setExamDepart(Hospital examDepart) {
		this.examDepart = examDepart;
	}

	public String getExamContact() {
		return examContact;
	}

	public void setExamContact(String examContact) {
		this.examContact = examContact;
	}

	public String getExamEvaluation() {
		return examEvaluation;
	}

	public void setExamEvaluation(String examEvaluation) {
		this.examEvaluation = examEvaluation;
	}

	public User getFamilyDoctor() {
		return familyDoctor;
	}

	public void setFamilyDoctor(User familyDoctor) {
		this.familyDoctor = familyDoctor;
	}

	public Set<PhysicalExamData> getPhysicalExamDatas() {
		return physicalExamDatas;
	}

	public void setPhysicalExamDatas(Set<PhysicalExamData> physicalExamDatas) {
		this.physicalExamDatas = physicalExamDatas;
	}

	public PhysicalExaminationScheme getPhysicalExaminationScheme() {
		return physicalExaminationScheme;
	}

	public void setPhysicalExaminationScheme(
			PhysicalExaminationScheme physicalExaminationScheme) {
		this.physicalExaminationScheme = physicalExaminationScheme;
	}

	// Kind of member examined, either a full member or a trial member; getDisplay returns the
	// Chinese label.
	@JsonSerialize(using=EnumSerializer.class)
	public enum MemberType {
		Member("正式会员"), TryLiveMember("体验会员");

		private String display;

		private MemberType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
	
	// Progress of the exam, with a Chinese label for each constant.
	@JsonSerialize(using=EnumSerializer.class)
	public enum Status {
		Ongoing("进行中"), Finished("已结束");

		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
}
