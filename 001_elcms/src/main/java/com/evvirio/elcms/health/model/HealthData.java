/*
 * Holds one member's health profile in health_data and indexes it with Hibernate Search, so
 * full-text queries also see embedded member, insurance, hospital and self-care fields. Besides
 * plain attributes, it derives two kinds of answers. An age check reads the member's birthday, and
 * four filters split the member's many-to-many hospital set by the designated type of each
 * hospital's grade. These derived getters walk lazy associations, so they must run while the
 * session is open and need the member, birthday and hospital grades to be present.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.BloodType;
import com.evvirio.elcms.basedoc.model.SportIntensity;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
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

import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 健康资料实体
 */
@Entity
@Table(name = "health_data")
@Indexed
public class HealthData extends BaseModel {

	private static final long serialVersionUID = 8730750340542234983L;
	// 主键ID
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkHealthData;
	// 会员
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	@In
	private Member member;
	// 会员的医保
	@ManyToOne(fetch = FetchType.LAZY)
	@IndexedEmbedded(depth = 1)
	@JoinColumn(name = "memMedicalInsurance")
	private MedicalInsurance memMedicalInsurance;
	// 会员的医院
	@ManyToMany
	@JoinTable(name = "health_memberhospitals", joinColumns = {@JoinColumn(name = "pkHealthData")}, inverseJoinColumns = {@JoinColumn(name = "pkHospital")})
	@IndexedEmbedded
	private Set<Hospital> memberHospitals;
	// 自理能力
	@ManyToOne(fetch = FetchType.LAZY)
	@IndexedEmbedded(depth = 1)
	@JoinColumn(name = "memSelfCareStatus")
	private SelfCareStatusType memSelfCareStatus;

	// 血型
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)	
	@In
	private BloodType bloodType;
	
	// 其它血型
	@Column(length = 30)
	private String bloodRemark;
	// 脂肪率
	@Column
	private Integer memAdiphone;
	// 护理级别
	@Column
	private Integer nurseLevel;
	// 运动强度
	@Enumerated(EnumType.STRING)
	private SportIntensity sportIntensity;
	// 是否出门
	@Column
	private Boolean goOut;	
	// 是否独居
	@Column
	private Boolean livingAlone;
	// 描述
	@Column(length = 1023)
	private String description;
	
	/**
	 * Optimistic-lock counter kept by Hibernate; an update carrying a stale value fails instead of
	 * overwriting.
	 */
	@Version
	private Integer version;
	
	/**
	 * 是否高龄人群（按年比较，满85岁）
	 */
	public Boolean getAdvancedAge(){
		// Adds 85 years to the birthday, so a birthday in year Y gives a date in year Y+85. This
		// throws if the member, its personal info or the birthday is missing.
		Date newD = DateUtils.addYears(getMember().getPersonalInfo().getBirthday(), 85);
		Date now = new Date();
		// Truncating both dates to the year compares only their year fields and ignores month and
		// day: for a birthday in year Y the result is positive before year Y+85, 0 during it and
		// negative after it.
		int r = DateUtils.truncatedCompareTo(newD, now, Calendar.YEAR);
		// True whenever the shifted year is not later than the current year, so a member counts as
		// advanced age from the first day of the year they turn 85, before the birthday itself.
		return r>0?false:true;
	}
	
	public Boolean getGoOut() {
		return goOut;
	}
	public void setGoOut(Boolean goOut) {
		this.goOut = goOut;
	}
	public Long getPkHealthData() {
		return pkHealthData;
	}
	public void setPkHealthData(Long pkHealthData) {
		this.pkHealthData = pkHealthData;
	}
	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}
	public MedicalInsurance getMemMedicalInsurance() {
		return memMedicalInsurance;
	}
	public void setMemMedicalInsurance(MedicalInsurance memMedicalInsurance) {
		this.memMedicalInsurance = memMedicalInsurance;
	}	
	public SelfCareStatusType getMemSelfCareStatus() {
		return memSelfCareStatus;
	}
	public void setMemSelfCareStatus(SelfCareStatusType memSelfCareStatus) {
		this.memSelfCareStatus = memSelfCareStatus;
	}
	public Integer getMemAdiphone() {
		return memAdiphone;
	}
	public void setMemAdiphone(Integer memAdiphone) {
		this.memAdiphone = memAdiphone;
	}
	public Integer getNurseLevel() {
		return nurseLevel;
	}
	public void setNurseLevel(Integer nurseLevel) {
		this.nurseLevel = nurseLevel;
	}
	public SportIntensity getSportIntensity() {
		return sportIntensity;
	}
	public void setSportIntensity(SportIntensity sportIntensity) {
		this.sportIntensity = sportIntensity;
	}
	public Boolean getLivingAlone() {
		return livingAlone;
	}
	public void setLivingAlone(Boolean livingAlone) {
		this.livingAlone = livingAlone;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Stored by enum constant name, so renaming a BloodType constant breaks rows already saved,
	 * while reordering the constants does not.
	 */
	public BloodType getBloodType() {
		return bloodType;
	}
	public void setBloodType(BloodType bloodType) {
		this.bloodType = bloodType;
	}
	public String getBloodRemark() {
		return bloodRemark;
	}
	public void setBloodRemark(String bloodRemark) {
		this.bloodRemark = bloodRemark;
	}
	public Set<Hospital> getMemberHospitals() {
		return memberHospitals;
	}
	public void setMemberHospitals(Set<Hospital> memberHospitals) {
		this.memberHospitals = memberHospitals;
	}	
	
	/**
	 * 根据医院等级获得三级医院
	 */
	public Set<Hospital> getThirdClassHospitals() {
		// Iterates the live association: a null set makes the loop throw, and a hospital without a
		// grade makes the comparison throw.
		Set<Hospital> set = getMemberHospitals();
		// A fresh set on each call, so changing the result leaves the member's hospitals
		// untouched.
		Set<Hospital> thirdClazz = new HashSet<Hospital>();
		for (Hospital h : set) {
			// The type is compared with ==, so each hospital lands in at most one of the third,
			// second, first and no-class results.
			if (h.getHospitalGrade().getDesignatedType()==Hospital.HospitalGrade.DesignatedType.Third) {
				thirdClazz.add(h);
			}
		}
		return thirdClazz;
	}

	/**
	 * 根据医院等级获得二级医院
	 */
	public Set<Hospital> getSecondClassHospitals() {
		Set<Hospital> set = getMemberHospitals();
		Set<Hospital> secondClassHospitals = new HashSet<Hospital>();
		for (Hospital h : set) {
			if (h.getHospitalGrade().getDesignatedType()==Hospital.HospitalGrade.DesignatedType.Second) {
				secondClassHospitals.add(h);
			}
		}
		return secondClassHospitals;
	}

	/**
	 * 根据医院等级获得一级医院
	 */
	public Set<Hospital> getFirstClassHospitals() {
		Set<Hospital> set = getMemberHospitals();
		Set<Hospital> firstClassHospitals = new HashSet<Hospital>();
		for (Hospital h : set) {
			if (h.getHospitalGrade().getDesignatedType()==Hospital.HospitalGrade.DesignatedType.First) {
				firstClassHospitals.add(h);
			}
		}
		return firstClassHospitals;
	}

	/**
	 * 根据医院等级获得无类医院
	 */
	public Set<Hospital> getNoClassHospitals() {
		// Hospitals whose grade carries any other type, null included, appear in none of the four
		// results.
		Set<Hospital> set = getMemberHospitals();
		Set<Hospital> unClassHospitals = new HashSet<Hospital>();
		for (Hospital h : set) {
			if (h.getHospitalGrade().getDesignatedType()==Hospital.HospitalGrade.DesignatedType.NoClass) {
				unClassHospitals.add(h);
			}
		}
		return unClassHospitals;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
}
