/*
 * Links a personal-information record to a member signing as an emergency contact, and indexes
 * both so contacts can be searched by either the person's or the signing's fields.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 紧急联系人
 * 
 * 
 */

@Entity
@Table(name = "mem_emergencycontactperson")
@Indexed
public class EmergencyContactPerson extends BaseModel {
	private static final long serialVersionUID = -3061870706264974621L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkEmergencyContactPerson;

	/**
	 * optional = false makes the person required, so Hibernate refuses to save a contact without
	 * one. Only MERGE cascades, so the referenced PersonalInfo must already exist or be reached by
	 * merging this contact.
	 */
	@ManyToOne(cascade = { CascadeType.MERGE }, optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	@IndexedEmbedded
	private PersonalInfo personalInfo;

	/**
	 * This is a nullable lazy link whose pkMemberSigning column lives in this table. Unlike in
	 * Guarantor, the signing is embedded in this search document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning;

	/**
	 * The Boolean wrapper allows null as a third value, so readers must handle null as well as
	 * true and false.
	 */
	@Column
	private Boolean associatedInput;

	public Long getPkEmergencyContactPerson() {
		return pkEmergencyContactPerson;
	}

	public void setPkEmergencyContactPerson(Long pkEmergencyContactPerson) {
		this.pkEmergencyContactPerson = pkEmergencyContactPerson;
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
	
}
