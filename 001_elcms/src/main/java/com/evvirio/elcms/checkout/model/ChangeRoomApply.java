/*
 * JPA entity mapped to co_changeroomapply that records a room-change request. It links the current
 * signing, the replacement signing and the new room, and keeps the dates, the recalculated annual
 * fee, the transfer fee, the reason, the applicant and the workflow status. The class is indexed
 * by Hibernate Search, and its @IndexedEmbedded associations are indexed with it. Every accessor
 * is a plain getter or setter.
 */
package com.evvirio.elcms.checkout.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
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
@Table(name="co_changeroomapply")
public class ChangeRoomApply extends BaseModel{

	private static final long serialVersionUID = 7667816709403019536L;
	/**
	 * Generated identifier, null until the entity is first saved.
	 */
	@Id
	@GeneratedValue
	private Long pkChangeRoomApply;
	
	/**
	 * Lazy link to the signing being changed, joined on pkMemberSigning; it loads on first access,
	 * which needs an open session.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning;	//会籍签约
	
	/**
	 * Second link to MemberSigning, through column pkMemberSigningNew, which keeps it apart from
	 * memberSigning.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMemberSigningNew")
	@IndexedEmbedded
	private MemberSigning memberSigningNew;
	
	/**
	 * Stored and indexed as a search field.
	 */
	@Column
	@Field
	@Between
	private Date changeDate;	//调房日期
	
	/**
	 * At most 30 characters, indexed for search.
	 */
	@Column(length=30)
	@Field
	private String contractNo;
	
	/**
	 * Indexed fee value, nullable because it is a Double wrapper.
	 */
	@Column
	@Field
	private Double annualFeeNew; //重新计算年费
	
	@Column
	@Field
	@Between
	private Date createDate;	
	
	/**
	 * Column holds at most 1023 characters.
	 */
	@Column(length=1023)
	private String changeReason; //调房原因
	
	@Column(length=1023)
	private String description; //备注
	
	/**
	 * Many-to-one, so one user can be the applicant on many requests; the other associations here
	 * are one-to-one.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkUser")
	private ElcmsUser user;		//申请人	
	
	/**
	 * Kept under this spelling; the accessors getChangeConfrim and setChangeConfrim share it, so
	 * renaming the field changes the property name.
	 */
	@Column
	@Field
	private Boolean changeConfrim;	//调房生效
	
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkPersonalInfo")
	@IndexedEmbedded
	private PersonalInfo personalInfo;	
	
	/**
	 * Stored as the enum constant's name, so renaming a FlowStatus constant stops existing rows
	 * from mapping.
	 */
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl=EnumBridge.class)
	@JsonSerialize(using=EnumSerializer.class)
	@In
	private FlowStatus flowStatus; //工作流状态
	
	/**
	 * Hibernate raises this on each update and fails an update that carries an outdated value
	 * (optimistic locking).
	 */
	@Version
	private Integer version;
	
	/**
	 * Lazy one-to-one to the new room through column pkRoom.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkRoom")
	@IndexedEmbedded
	private Room room;		//新房
	
	@Column
	@Field
	@Between
	private Date annualFeeDate;	//年费起算日
	
	@Column
	private Double transferFees;//过户手续费

	public Long getPkChangeRoomApply() {
		return pkChangeRoomApply;
	}

	public void setPkChangeRoomApply(Long pkChangeRoomApply) {
		this.pkChangeRoomApply = pkChangeRoomApply;
	}


	public MemberSigning getMemberSigning() {
		return memberSigning;
	}


	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}


	public Date getChangeDate() {
		return changeDate;
	}


	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}


	public Double getAnnualFeeNew() {
		return annualFeeNew;
	}

	public void setAnnualFeeNew(Double annualFeeNew) {
		this.annualFeeNew = annualFeeNew;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getChangeReason() {
		return changeReason;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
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

	public Boolean getChangeConfrim() {
		return changeConfrim;
	}

	public void setChangeConfrim(Boolean changeConfrim) {
		this.changeConfrim = changeConfrim;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public String getContractNo() {
		return contractNo;
	}


	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}


	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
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

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public Date getAnnualFeeDate() {
		return annualFeeDate;
	}

	public void setAnnualFeeDate(Date annualFeeDate) {
		this.annualFeeDate = annualFeeDate;
	}

	public MemberSigning getMemberSigningNew() {
		return memberSigningNew;
	}

	public void setMemberSigningNew(MemberSigning memberSigningNew) {
		this.memberSigningNew = memberSigningNew;
	}

	public Double getTransferFees() {
		return transferFees;
	}

	public void setTransferFees(Double transferFees) {
		this.transferFees = transferFees;
	}

	
}
