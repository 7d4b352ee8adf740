/*
 * Member is the concrete, searchable member entity. It takes its id, personal info and ID card
 * number from BaseMember into the mem_member table and adds a card number, retirement details, a
 * status, a signing link and four completion figures. Education, work experience and honorary
 * title rows point back to the member and own that link. The class names two criteria enhancers
 * whose parameters are property paths that start at memberSigning.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.JobTitle;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * Both enhancer parameters are paths through memberSigning and its room. The ordering one lists
 * the room number path first and iorder second, so renaming either property means editing these
 * strings.
 */
@Entity
@Table(name = "mem_member")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "memberSigning.room.building"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "memberSigning.room.number,iorder") })
public class Member extends BaseMember {
	private static final long serialVersionUID = 8730750340542234983L;

	@Column
	private Integer iorder;

	// Length 30 and nullable = false shape the generated column, so a member without a card number
	// fails at insert and the schema holds at most 30 characters.
	@Column(length = 30, nullable = false)
	@Field
	private String memCardNo;

	// This is the inverse side of Education.member. Hibernate writes the link only from Education,
	// so adding to this set alone stores nothing. With no cascade, each Education must also be
	// saved on its own.
	@OneToMany(mappedBy = "member")
	@IndexedEmbedded
	private Set<Education> educations;

	// The same inverse rule applies: setting WorkExperience.member is what creates the link.
	@OneToMany(mappedBy = "member")
	@IndexedEmbedded
	private Set<WorkExperience> workExperiences;

	// HonoraryTitle.member owns this link, as it does for the two sets above.
	@OneToMany(mappedBy = "member")
	@IndexedEmbedded
	private Set<HonoraryTitle> honoraryTitles;
	
	// The value is stored as the constant name rather than its ordinal. Reordering JobTitle
	// constants is harmless, but renaming one leaves existing rows holding a name that no longer
	// loads.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private JobTitle jobTitleBeforeRetire;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private RetireType retireType;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private SpecialTreatment specialTreatment;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private RetirementPay retirementPay;

	// This is a lazy link through pkMemberSigning. Both enhancer paths start here, and its indexed
	// fields are embedded in the member document.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning;

	// The four completion figures are nullable Float columns. This class neither computes nor
	// range-checks them, so they hold whatever callers set, including null.
	@Column
	private Float basicInformationFinish;
	
	@Column
	private Float happyInformationFinish;
	
	@Column
	private Float healthInformationFinish;
	
	@Column
	private Float lifeInformationFinish;

	// The status is stored by constant name; for example, a member set to Out holds the text Out
	// in this column.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private Status status;

	// Each constant carries a fixed display label, set by its constructor and read through
	// getDisplay. Jackson writes Status values with EnumSerializer instead of its default name
	// output.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		/**
		 * There are nine states. Because the column stores names, a new constant can go anywhere
		 * in the list without disturbing stored rows.
		 */
		Normal("在住"), Out("外出"), Nursing("颐养"), Died("过世"), Checkout("退住"), Behospitalized("住院"), Waitting("预入住"), NotLive("选房不住"),NursingAndBehospitalized("颐养且住院");

		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
		}
	}

	public Integer getIorder() {
		return iorder;
	}

	public void setIorder(Integer iorder) {
		this.iorder = iorder;
	}

	public String getMemCardNo() {
		return memCardNo;
	}

	public void setMemCardNo(String memCardNo) {
		this.memCardNo = memCardNo;
	}

	public Set<Education> getEducations() {
		return educations;
	}

	public void setEducations(Set<Education> educations) {
		this.educations = educations;
	}

	public Set<WorkExperience> getWorkExperiences() {
		return workExperiences;
	}

	public void setWorkExperiences(Set<WorkExperience> workExperiences) {
		this.workExperiences = workExperiences;
	}

	public Set<HonoraryTitle> getHonoraryTitles() {
		return honoraryTitles;
	}

	public void setHonoraryTitles(Set<HonoraryTitle> honoraryTitles) {
		this.honoraryTitles = honoraryTitles;
	}

	public JobTitle getJobTitleBeforeRetire() {
		return jobTitleBeforeRetire;
	}

	public void setJobTitleBeforeRetire(JobTitle jobTitleBeforeRetire) {
		this.jobTitleBeforeRetire = jobTitleBeforeRetire;
	}

	public RetireType getRetireType() {
		return retireType;
	}

	public void setRetireType(RetireType retireType) {
		this.retireType = retireType;
	}

	public SpecialTreatment getSpecialTreatment() {
		return specialTreatment;
	}

	public void setSpecialTreatment(SpecialTreatment specialTreatment) {
		this.specialTreatment = specialTreatment;
	}

	public RetirementPay getRetirementPay() {
		return retirementPay;
	}

	public void setRetirementPay(RetirementPay retirementPay) {
		this.retirementPay = retirementPay;
	}

	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}

	public Float getBasicInformationFinish() {
		return basicInformationFinish;
	}

	public void setBasicInformationFinish(Float basicInformationFinish) {
		this.basicInformationFinish = basicInformationFinish;
	}

	public Float getHappyInformationFinish() {
		return happyInformationFinish;
	}

	public void setHappyInformationFinish(Float happyInformationFinish) {
		this.happyInformationFinish = happyInformationFinish;
	}

	public Float getHealthInformationFinish() {
		return healthInformationFinish;
	}

	public void setHealthInformationFinish(Float healthInformationFinish) {
		this.healthInformationFinish = healthInformationFinish;
	}

	public Float getLifeInformationFinish() {
		return lifeInformationFinish;
	}

	public void setLifeInformationFinish(Float lifeInformationFinish) {
		this.lifeInformationFinish = lifeInformationFinish;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
