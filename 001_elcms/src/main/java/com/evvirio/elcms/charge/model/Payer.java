/*
 * Persistent, search-indexed link between a person and a member signing, with a role from Type
 * (Member, Owner, OwnerMember or Payer) and a Normal or Close status. The person's details live in
 * PersonalInfo and the signing in MemberSigning. Both are embedded into the index document, and
 * merging a Payer also merges them. The criteria enhancer receives the property path
 * memberSigning.room.number, which reaches through the signing to its room.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberSigning;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 代缴人
 */
@Entity
@Table(name = "charge_payer")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "memberSigning.room.number") })
@Indexed
public class Payer extends BaseModel {
	private static final long serialVersionUID = -2788410666767403416L;
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkPayer;
	// Cascade MERGE: merging a detached Payer also merges this PersonalInfo, so edits to it are
	// written as well; persist and remove do not cascade.
	@ManyToOne(cascade = CascadeType.MERGE, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	@IndexedEmbedded
	private PersonalInfo personalInfo;
	// Same MERGE cascade as personalInfo; this association is the first step of the
	// memberSigning.room.number path given to the criteria enhancer.
	@ManyToOne(cascade = CascadeType.MERGE, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning;
	// Both enums are stored by constant name, so a rename leaves existing rows that no longer map
	// to a constant.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Type type;
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Status status;
	// Optimistic lock counter, incremented on each update.
	@Version
	private Integer version;

	public Long getPkPayer() {
		return pkPayer;
	}

	public void setPkPayer(Long pkPayer) {
		this.pkPayer = pkPayer;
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

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
	
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@JsonSerialize(using = EnumSerializer.class)
	public enum Type {
		/**
		 * Each constant takes a display label and an i18n key. Owner and Payer pass null for the
		 * key, so getI18n can return null and callers need a null check.
		 */
		Member("会员", "sale_ship_owner"), 
		Owner("权益人", null), 
		OwnerMember("会员&权益人", "charge_annualfee_memowner"),
		Payer("付款人", null);

		private String display;
		private String i18n;

		private Type(String display, String i18n) {
			this.display = display;
			this.i18n = i18n;
		}

		public String getDisplay() {
			return display;
		}

		public String getI18n() {
			return i18n;
		}
	}
	
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Normal("正常"), 
		Close("关闭");

		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
}
