/*
 * Binds a membership contract to a member and an ID card number as a JPA entity on
 * mem_membercardbind, indexed for Hibernate Search. The contract and the member are each
 * one-to-one and lazily loaded, and both are embedded into the search document. Their indexed
 * fields are therefore searchable here alongside the card number and status. A Status enum marks
 * the binding as normal or frozen, and a version column gives optimistic locking on updates.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * The class-level enhancer is given the property path membershipContract.membershipCard.name, so
 * that path must stay valid if the contract or card model is renamed.
 */
@Entity
@Table(name = "mem_membercardbind")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "membershipContract.membershipCard.name") })
public class MemberCardBind extends BaseModel {

	private static final long serialVersionUID = 9037157931882325393L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkMemberCardBind;
	
	// Join column pkMembershipContract lives on this table, and the contract is fetched only when
	// first touched.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMembershipContract")
	@IndexedEmbedded
	private MembershipContract membershipContract;

	// Join column pkMember lives on this table; the member's indexed fields are embedded into this
	// document.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	// Indexed as a full-text field so that bindings can be looked up by ID card number.
	@Column
	@Field
	private String idCardNo;
	
	// Stored by constant name and indexed through EnumBridge, so the names in Status must not
	// change once rows exist.
	@Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private Status status;

	// Optimistic-lock counter: JPA increments it on each update and rejects an update from a stale
	// copy.
	@Version
	private Integer version;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	// Each constant carries a display label returned by getDisplay, and the annotation hands JSON
	// output to EnumSerializer.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum Status {
		
		Normal("正常"), Termination("已冻结");
		private String display;

		Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public Long getPkMemberCardBind() {
		return pkMemberCardBind;
	}

	public void setPkMemberCardBind(Long pkMemberCardBind) {
		this.pkMemberCardBind = pkMemberCardBind;
	}

	public MembershipContract getMembershipContract() {
		return membershipContract;
	}

	public void setMembershipContract(MembershipContract membershipContract) {
		this.membershipContract = membershipContract;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
