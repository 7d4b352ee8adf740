/*
 * Records a member's stay in the nursing home: check-in and check-out dates, room number, reasons,
 * the registering user, and three independent enums for confirmation, check-in type and in/out
 * status. The class-level @CriteriaEnhancers attaches BuildingPrivilegeCriteriaEnhancer with the
 * property path member.memberSigning.room.building. A @Version counter gives JPA optimistic
 * locking on updates.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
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
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.FieldBridge;

/**
 * @description 会员入住日志
 */
@Entity
@Table(name="health_checkinnursinghomeregistered")
@CriteriaEnhancers(criteriaEnhancers = {
					@CriteriaEnhancer(
					impl=BuildingPrivilegeCriteriaEnhancer.class,
					parameter="member.memberSigning.room.building")
				})
public class CheckInNursingHomeRegistered extends BaseModel {
	private static final long serialVersionUID = -7082096225096711248L;

	@Id
	@GeneratedValue
	private Long pkCheckInNursingHomeRegistered;
	// Lazy, so reading member outside an open session fails. The enhancer's path string starts
	// from this field name, so renaming the field also means changing that parameter.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMember")
	@In
	private Member member;
	@Column
	private Date checkInDate;
	@Column
	private Date checkOutDate;
	// A plain string column, not a link to the room reached through member.memberSigning.room, so
	// it keeps whatever was entered at registration.
	@Column
	private String roomNumber;//房间号
	// causes and description are each created as columns of length 1023.
	@Column(length=1023)
	private String causes;
	@Column(length=1023)
	private String description;
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkUser")
	private User creator;//入住登记人
	// flowStatus, checkinType and status are each stored by constant name and indexed through
	// EnumBridge, so renaming any constant strands rows already saved with the old name.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl=EnumBridge.class)
	private FlowStatus flowStatus;//状态
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl=EnumBridge.class)
	private CheckinType checkinType;//入住类型
	
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl=EnumBridge.class)
	private Status status;//状态
	
	// JPA increments this on every update and rejects an update whose version no longer matches
	// the stored row. Of two edits loaded at the same version, only the first to commit succeeds;
	// the other fails. setVersion should carry back the value that was originally loaded.
	@Version
	private Integer version;
	
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Long getPkCheckInNursingHomeRegistered() {
		return pkCheckInNursingHomeRegistered;
	}

	public void setPkCheckInNursingHomeRegistered(
			Long pkCheckInNursingHomeRegistered) {
		this.pkCheckInNursingHomeRegistered = pkCheckInNursingHomeRegistered;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getCauses() {
		return causes;
	}

	public void setCauses(String causes) {
		this.causes = causes;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	// Confirmation state, kept apart from Status. Jackson writes these constants through
	// EnumSerializer, and getDisplay returns each constant's label.
	@JsonSerialize(using = EnumSerializer.class)
	public enum FlowStatus{
		NotConfirm("未确认"),
		Confirm("已确认");
		private String display;
		private FlowStatus(String display){
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}
	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	public CheckinType getCheckinType() {
		return checkinType;
	}

	public void setCheckinType(CheckinType checkinType) {
		this.checkinType = checkinType;
	}

	// Describes how the stay began. The constant CHECROUT is stored with exactly that spelling, so
	// its name must stay unchanged for existing rows to load.
	@JsonSerialize(using = EnumSerializer.class)
	public enum CheckinType{
		CHECROUT("退房入住"),
		BUYINGDIRECT("买卡直接入住"),
		ROOMRESERVATION("房间保留入住");
		private String display;
		private CheckinType(String display){
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}
	// Tracks whether the member is in residence or has left. It is independent of FlowStatus, so a
	// record can be confirmed or unconfirmed in either state.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		BeInHospital("已入住"),LeaveHospital("已出院"); 
		private String display;
		private Status(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}
	
}
