/*
 * Describes a relative of a member: the relative's PersonalInfo, the member signing it belongs to,
 * two short relation texts, a closeness level and a flag. It maps to the mem_relative table.
 * Hibernate Search indexes the relation texts and the closeness level, and uses the @Id as
 * document id because no @DocumentId is given.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberSigning;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

@Entity
@Table(name = "mem_relative")
@Indexed
public class Relative extends BaseModel {

	private static final long serialVersionUID = 5937083165356019242L;

	/**
	 * The closeDegree field stores these constants by name, and Jackson writes them through
	 * EnumSerializer.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public static enum CloseDegree {
		VeryClose("非常亲近"), Common("普通"), OutOfTouch("不联系");
		private String display;

		CloseDegree(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	@Id
	@GeneratedValue
	private Long pkRelative;

	/**
	 * Required person link (optional=false). Only MERGE cascades, so a brand-new PersonalInfo must
	 * be persisted before a new relative that references it is flushed.
	 */
	@ManyToOne(cascade = { CascadeType.MERGE }, optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	private PersonalInfo personalInfo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberSigning")
	@JsonIgnore
	private MemberSigning memberSigning;

	/**
	 * Each relation text holds up to 30 characters and is indexed for search.
	 */
	@Column(length = 30)
	@Field
	private String relationToMem1;

	@Column(length = 30)
	@Field
	private String relationToMem2;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private CloseDegree closeDegree;

	/**
	 * A nullable Boolean, so callers must handle null before unboxing it.
	 */
	@Column
	private Boolean associatedInput;

	public Long getPkRelative() {
		return pkRelative;
	}

	public void setPkRelative(Long pkRelative) {
		this.pkRelative = pkRelative;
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

	public CloseDegree getCloseDegree() {
		return closeDegree;
	}

	public void setCloseDegree(CloseDegree closeDegree) {
		this.closeDegree = closeDegree;
	}

	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public Boolean getAssociatedInput() {
		return associatedInput;
	}

	public void setAssociatedInput(Boolean associatedInput) {
		this.associatedInput = associatedInput;
	}

}
