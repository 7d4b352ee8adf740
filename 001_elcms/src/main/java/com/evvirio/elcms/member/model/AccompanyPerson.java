/*
 * Persistence entity stored in mem_accompanyperson that links a PersonalInfo record to a member
 * signing, with a status and an associatedInput flag. It is indexed for full-text search, and the
 * personal info is embedded one level deep into that index. The class-level criteria enhancer is
 * configured with BuildingPrivilegeCriteriaEnhancer and the path memberSigning.room.building,
 * which runs from this entity through the signing's room to its building.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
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
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "mem_accompanyperson")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "memberSigning.room.building") })
public class AccompanyPerson extends BaseModel {

	private static final long serialVersionUID = 4050466535748028283L;

	@Id
	@GeneratedValue
	private Long pkAccompanyPerson;

	// optional = false makes personal info required. Merging this entity also merges its
	// PersonalInfo, and the record is loaded lazily on first access.
	@ManyToOne(cascade = CascadeType.MERGE, optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	@IndexedEmbedded(depth = 1)
	private PersonalInfo personalInfo;

	// Nullable and lazily loaded. This association is the first step of the path given to the
	// criteria enhancer.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberSigning")
	private MemberSigning memberSigning;
	
	// Stored by constant name, so renaming a Status constant leaves existing rows unreadable.
	// EnumBridge converts the value for the search index.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private Status status;

	// A Boolean wrapper, so besides true and false the value can be null.
	@Column
	private Boolean associatedInput;

	public Long getPkAccompanyPerson() {
		return pkAccompanyPerson;
	}

	public void setPkAccompanyPerson(Long pkAccompanyPerson) {
		this.pkAccompanyPerson = pkAccompanyPerson;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}

	public Boolean getAssociatedInput() {
		return associatedInput;
	}

	public void setAssociatedInput(Boolean associatedInput) {
		this.associatedInput = associatedInput;
	}
	
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	// Each constant carries a Chinese display label, returned by getDisplay.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum Status {
		/** 正常 */
		Normal("正常"),
		/** 终止 */
		Termination("终止");

		private String display;

		Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

}
