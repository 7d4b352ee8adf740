/*
 * Maps a room check-out application to table co_checkoutroomapply and the search index. Each
 * application links a member signing record, the applicant's personal info and the handling
 * ElcmsUser. It also holds a check-out date, a yes/no flag, an annual fee, a free-text reason and
 * description, a required reason category and a workflow status. Query ordering is configured on
 * checkOutDate with no direction given, and the version column provides optimistic locking.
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
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.system.model.ElcmsUser;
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
@Table(name = "co_checkoutroomapply")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "checkOutDate") })
public class CheckOutRoomApply extends BaseModel {

	private static final long serialVersionUID = 4090530148476257159L;

	// No @DocumentId here, so Hibernate Search uses this @Id property as the document identifier.
	@Id
	@GeneratedValue
	private Long pkCheckOutRoomApply;

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning;

	// Unlike CheckOutLiving.checkOutDate, this column is nullable, so an application may be saved
	// before a date is chosen.
	@Column
	@Field
	@Between
	private Date checkOutDate;

	// Boolean wrapper, so null, true and false are three distinct stored states.
	@Column
	@Field
	private Boolean checkOutBoolean;

	// A nullable Double, so a missing fee is null rather than 0.0. Being binary floating point, a
	// value such as 0.1 is not held exactly.
	@Column
	@Field
	private Double annualCheckOutFee;

	@Column
	@Field
	@Between
	private Date createDate;

	// Free-text reason without @Field, so it is not searchable, and description below is also
	// unindexed. The searchable, categorized reason is checkOutReasonType.
	@Column(length = 1023)
	private String checkOutReason;

	// Non-nullable and stored by constant name. Every row needs a CheckOutReasonType, and renaming
	// a constant breaks loading of rows that hold the old name.
	@Column(nullable = false)
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	@JsonSerialize(using = EnumSerializer.class)
	private CheckOutReasonType checkOutReasonType;

	@Column(length = 1023)
	private String description;

	// Many-to-one through pkUser, so many applications may share one ElcmsUser.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private ElcmsUser user;
	
	@Column
	@Field
	private Boolean checkOutConfrim;

	// Embedded in the search document, so applicant fields are searchable here, which is not the
	// case for CheckOutLiving.personalInfo.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	@IndexedEmbedded
	private PersonalInfo personalInfo;

	// The same shared fp.model FlowStatus type as in CheckOutLiving; the column is nullable.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	@JsonSerialize(using = EnumSerializer.class)
	private FlowStatus flowStatus;

	// Hibernate increments this on each update and rejects an update made against an older version
	// of the row.
	@Version
	private Integer version;

	@JsonSerialize(using = EnumSerializer.class)
	public enum CheckOutReasonType {
		/**
		 * Only the constant names reach the database and index; the strings are display labels
		 * returned by getDisplay.
		 */
		CheckOutRoom("退房"), ChangeRoom("换房"), Recycling("回租"), Other("其他");

		private String display;

		private CheckOutReasonType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkCheckOutRoomApply() {
		return pkCheckOutRoomApply;
	}

	public void setPkCheckOutRoomApply(Long pkCheckOutRoomApply) {
		this.pkCheckOutRoomApply = pkCheckOutRoomApply;
	}

	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}

	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public Boolean getCheckOutBoolean() {
		return checkOutBoolean;
	}

	public void setCheckOutBoolean(Boolean checkOutBoolean) {
		this.checkOutBoolean = checkOutBoolean;
	}

	public Double getAnnualCheckOutFee() {
		return annualCheckOutFee;
	}

	public void setAnnualCheckOutFee(Double annualCheckOutFee) {
		this.annualCheckOutFee = annualCheckOutFee;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCheckOutReason() {
		return checkOutReason;
	}

	public void setCheckOutReason(String checkOutReason) {
		this.checkOutReason = checkOutReason;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ElcmsUser getUser() {
		return user;
	}

	public void setUser(ElcmsUser user) {
		this.user = user;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}
	
	public Boolean getCheckOutConfrim() {
		return checkOutConfrim;
	}

	public void setCheckOutConfrim(Boolean checkOutConfrim) {
		this.checkOutConfrim = checkOutConfrim;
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

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public CheckOutReasonType getCheckOutReasonType() {
		return checkOutReasonType;
	}

	public void setCheckOutReasonType(CheckOutReasonType checkOutReasonType) {
		this.checkOutReasonType = checkOutReasonType;
	}

}
