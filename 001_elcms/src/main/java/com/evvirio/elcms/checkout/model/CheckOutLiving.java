/*
 * Maps a move-out record to table co_checkoutliving and the search index. Each record ties a
 * member and that member's signing record to a date, a reason, a workflow status, the handling
 * user and a confirmation flag. The class-level enhancer names checkOutDate with a descending
 * direction. Its workflow status comes from the shared fp.model FlowStatus, not a nested enum like
 * CheckOutCardApply's. Reason and status are stored by constant name, and the version column gives
 * optimistic locking.
 */
package com.evvirio.elcms.checkout.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name = "co_checkoutliving")
@CriteriaEnhancers(criteriaEnhancers={@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class,parameter="checkOutDate:desc")})
public class CheckOutLiving extends BaseModel{

	private static final long serialVersionUID = 6761845743945877454L;

	// There is no @DocumentId here, unlike CheckOutCardApply, so Hibernate Search uses this @Id
	// property as the document identifier.
	@Id
	@GeneratedValue
	private Long pkCheckOutLiving;

	// Both this association and member are embedded in the search document, so signing and member
	// fields can be queried together. Their lazy proxies need an open session before their fields
	// are read.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning;
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;
	
	// Mapped as a non-nullable column, so a record cannot be saved without a check-out date. It is
	// also the property the default ordering names.
	@Column(nullable = false)
	@Field
	@Between
	private Date checkOutDate;
	
	@Column
	@Field
	@Between
	private Date createDate;
	
	// Required, like checkOutDate, and stored by constant name, so renaming a CheckOutReason
	// constant breaks loading of rows that hold the old name.
	@Column(nullable = false)
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	@JsonSerialize(using = EnumSerializer.class)
	private CheckOutReason checkOutReason;
	
	@Column(length = 1023)
	@Field
	private String description;
	
	// Unlike personalInfo in CheckOutRoomApply, this association is not embedded in the search
	// index.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	private PersonalInfo personalInfo;
	
	// Typed by the imported fp.model FlowStatus, not CheckOutCardApply.FlowStatus. The column
	// carries no NOT NULL constraint, so a record may exist with no status.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	@JsonSerialize(using = EnumSerializer.class)
	private FlowStatus flowStatus;
	
	// This User comes from the privilege package, whereas both application entities reference
	// ElcmsUser.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User user;
	
	// Boolean wrapper, so a stored null (never set) stays distinct from false.
	@Column
	@Field
	private Boolean checkOutConfrim;
	
	// Optimistic locking version, handled by Hibernate the same way as in the other check-out
	// entities.
	@Version
	private Integer version;

	@JsonSerialize(using = EnumSerializer.class)
	public enum CheckOutReason {
		/**
		 * Constant names are what gets stored and indexed; the strings are only display labels.
		 * CheckOutRoom, ChangeRoom and Other also appear in CheckOutRoomApply.CheckOutReasonType,
		 * but the two enums are separate types and cannot be assigned to each other.
		 */
		CheckOutLiving("退住"), Died("过世"), CheckOutRoom("退房"), ChangeRoom("换房"), LendRoom("出租"), Other("其他");

		private String display;

		private CheckOutReason(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkCheckOutLiving() {
		return pkCheckOutLiving;
	}

	public void setPkCheckOutLiving(Long pkCheckOutLiving) {
		this.pkCheckOutLiving = pkCheckOutLiving;
	}

	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Boolean getCheckOutConfrim() {
		return checkOutConfrim;
	}

	public void setCheckOutConfrim(Boolean checkOutConfrim) {
		this.checkOutConfrim = checkOutConfrim;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public CheckOutReason getCheckOutReason() {
		return checkOutReason;
	}

	public void setCheckOutReason(CheckOutReason checkOutReason) {
		this.checkOutReason = checkOutReason;
	}

	
}
