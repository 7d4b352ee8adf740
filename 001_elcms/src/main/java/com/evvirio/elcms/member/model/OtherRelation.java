/*
 * Stores one additional person linked to a member signing, as a JPA entity on mem_otherrelation
 * indexed for Hibernate Search. Each row must point to a PersonalInfo, which is merged along with
 * it and embedded one level deep into the search document. It owns the pkMemberSigning foreign key
 * that MemberSigning.otherRelations is mapped by. Two short free-text fields describe how the
 * person relates to each of two residents.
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

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name="mem_otherrelation")
@Indexed
public class OtherRelation extends BaseModel{
	
	/**
	 * 其他关联人
	 */
	private static final long serialVersionUID = -5662623372913976273L;

	@Id
	@GeneratedValue
	private Long pkOtherRelation;
	
	/**
	 * Mapping requires a PersonalInfo (optional is false). Only MERGE cascades: merging this row
	 * merges the person too, while persisting or removing it does not reach PersonalInfo.
	 */
	@ManyToOne(cascade = {CascadeType.MERGE}, optional = false, fetch=FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	@IndexedEmbedded(depth=1)
	private PersonalInfo personalInfo;
	
	/**
	 * Owning side of MemberSigning.otherRelations. JsonIgnore keeps the signing out of this
	 * object's JSON, so serializing a signing with its relations does not loop back into it.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMemberSigning")
	@JsonIgnore
	private MemberSigning memberSigning;//签约关联
	
	/**
	 * Flag that marks rows entered together with guarantors and contacts; it is stored but not
	 * indexed.
	 */
	@Column
	private Boolean associatedInput;//添加担保人和联系人，录入属性为 true
	
	/**
	 * Relation to the first resident, limited to 30 characters and indexed for search.
	 */
	@Column(length=30)
	@Field
	private String relationToMem1;//与住养人之一关系

	/**
	 * Relation to the second resident, with the same 30-character limit and indexing as the first.
	 */
	@Column(length=30)
	@Field
	private String relationToMem2;//与住养人之二关系

	public Long getPkOtherRelation() {
		return pkOtherRelation;
	}

	public void setPkOtherRelation(Long pkOtherRelation) {
		this.pkOtherRelation = pkOtherRelation;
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

	public String getRelationToMem1() {
		return relationToMem1;
	}

	public void setRelationToMem1(String relationToMem1) {
		this.relationToMem1 = relationToMem1;
	}

	public String getRelationToMem2() {
		return relationToMem2;
	}

	public void setRelationToMem2(String relationToMem2) {
		this.relationToMem2 = relationToMem2;
	}
	
	
}
