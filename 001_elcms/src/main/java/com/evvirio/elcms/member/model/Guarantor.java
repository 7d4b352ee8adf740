/*
 * Records a guarantor as a link from a personal-information record to a member signing, indexing
 * the person but not the signing.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 担保人Table
 * 
 * 
 */
@Entity
@Table(name = "mem_guarantor")
@Indexed
public class Guarantor extends BaseModel {
	private static final long serialVersionUID = 3112165667687339722L;

	@Id
	@GeneratedValue
	private Long pkGuarantor;

	/**
	 * The personal info is required; it is merged along with the guarantor but not persisted with
	 * it. depth = 1 embeds only the person's own indexed fields, not the associations nested
	 * inside it.
	 */
	@ManyToOne(cascade = { CascadeType.MERGE }, optional = false,fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	@IndexedEmbedded(depth = 1)
	private PersonalInfo personalInfo;

	/**
	 * Jackson ignores this link, so serialized guarantors omit the signing and JSON input cannot
	 * set it. It is also absent from the search index.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkMemberSigning")
	@JsonIgnore
	private MemberSigning memberSigning;
	
	@Column
	private Boolean associatedInput;

	public Long getPkGuarantor() {
		return pkGuarantor;
	}

	public void setPkGuarantor(Long pkGuarantor) {
		this.pkGuarantor = pkGuarantor;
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
