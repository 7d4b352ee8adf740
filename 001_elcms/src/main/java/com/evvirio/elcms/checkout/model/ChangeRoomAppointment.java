/*
 * JPA entity mapped to co_changeroomappointment that records a room-change appointment. It holds
 * the member signing, the customer, a building, a floor, a room type, the reason, the applicant
 * and the workflow status. Indexing, enum storage and optimistic locking follow the same
 * annotations as ChangeRoomApply, but there is no replacement signing, room or fee. Every accessor
 * is a plain getter or setter.
 */
package com.evvirio.elcms.checkout.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.RoomType;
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
@Table(name="co_changeroomappointment")
public class ChangeRoomAppointment extends BaseModel{

	private static final long serialVersionUID = 5963929927835158824L;
	/**
	 * Generated identifier, null until the entity is first saved.
	 */
	@Id
	@GeneratedValue
	private Long pkChangeRoomAppointment;
	
	/**
	 * Lazy one-to-one to the signing, joined on pkMemberSigning and indexed together with this
	 * entity.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning;	//会籍签约
	
	/**
	 * Indexed creation date.
	 */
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
	 * Many-to-one, so one user may file many appointments.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkUser")
	private ElcmsUser user;		//申请人
	
	/**
	 * Lazy one-to-one to the customer's personal record, through column pkPersonalInfo.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkPersonalInfo")
	@IndexedEmbedded
	private PersonalInfo personalInfo;	//客户
	
	/**
	 * Lazy link to the building through column pkBuilding, indexed with this entity.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkBuilding")
	@IndexedEmbedded
	private Building building;	//楼宇
	
	/**
	 * Plain nullable column that is not indexed for search.
	 */
	@Column
	private Integer floors;	//楼层
	
	/**
	 * Lazy link to the room type through column pkRoomType.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkRoomType")
	@IndexedEmbedded
	private RoomType roomType;	//房型
	
	/**
	 * Stored as the enum constant's name, so renaming a constant stops existing rows from mapping.
	 */
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl=EnumBridge.class)
	@JsonSerialize(using=EnumSerializer.class)
	@In
	private FlowStatus flowStatus; //工作流状态
	
	/**
	 * Managed by Hibernate for optimistic locking; saving with an outdated value fails.
	 */
	@Version
	private Integer version;

	public Long getPkChangeRoomAppointment() {
		return pkChangeRoomAppointment;
	}

	public void setPkChangeRoomAppointment(Long pkChangeRoomAppointment) {
		this.pkChangeRoomAppointment = pkChangeRoomAppointment;
	}


	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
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

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public Integer getFloors() {
		return floors;
	}

	public void setFloors(Integer floors) {
		this.floors = floors;
	}

	public RoomType getRoomType() {
		return roomType;
	}

	public void setRoomType(RoomType roomType) {
		this.roomType = roomType;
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
}
