/*
 * Maps a booking of an ActivityRoom for a time span to table cm_activityroomreserve. A booking may
 * be tied to an Activity and to an ActivityRoomReserveCycle that several bookings can share.
 * Hibernate Search indexes it together with the embedded fields of its room, activity, cycle and
 * users, and an OrderCriteriaEnhancer is registered for its criteria queries. The version column
 * guards against concurrent edits.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "cm_activityroomreserve")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class ActivityRoomReserve extends BaseModel {

	private static final long serialVersionUID = -690051392701113628L;

	@Id
	@GeneratedValue
	@In
	private Long pkActivityRoomReserve;// 主键id

	// Lazy proxy. @IndexedEmbedded copies the room's indexed fields, such as name and theme, into
	// this entity's search document, so a reservation can be found by them.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivityRoom")
	@IndexedEmbedded
	@In
	private ActivityRoom activityRoom;// 活动室

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivity")
	@IndexedEmbedded
	private Activity activity;// 活动

	@Column(length = 30)
	private String theme;// 主题;

	@Column(length = 2047)
	private String description;// 活动描述

	// Nullable flag kept beside activityRoomReserveCycle; nothing in this class makes the two
	// agree, so callers set both.
	@Column
	private Boolean cycle;

	// Many reservations can point at one cycle row. Only MERGE cascades: merging a reservation
	// also merges changes to its cycle, but persisting one does not save a new cycle, which must
	// already be persisted before flush.
	@ManyToOne(cascade = CascadeType.MERGE, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivityRoomReserveCycle")
	@IndexedEmbedded
	private ActivityRoomReserveCycle activityRoomReserveCycle;

	@Column
	@Between
	private Date startTime;// 活动开始时间
	@Column
	@Between
	private Date endTime;// 活动结束时间

	// This side owns join table cm_actroomreserve_user, so adding or removing users in this set is
	// what writes or deletes join rows at flush.
	@ManyToMany
	@JoinTable(name = "cm_actroomreserve_user", joinColumns = { @JoinColumn(name = "pkActivityRoomReserve") }, inverseJoinColumns = { @JoinColumn(name = "pkUser") })
	@IndexedEmbedded
	private Set<User> users;

	@Column(length = 30)
	private String contactInformation;// 联系方式

	// No length is given, so the JPA default of 255 characters applies, unlike the 30 on
	// contactInformation.
	@Column
	private String participants;// 特邀参与者

	@Column(length = 1023)
	private String particulars;

	// Optimistic lock counter: an update made from a stale copy fails instead of overwriting a
	// newer one.
	@Version
	private Integer version;

	public Boolean getCycle() {
		return cycle;
	}

	public void setCycle(Boolean cycle) {
		this.cycle = cycle;
	}

	public ActivityRoomReserveCycle getActivityRoomReserveCycle() {
		return activityRoomReserveCycle;
	}

	public void setActivityRoomReserveCycle(
			ActivityRoomReserveCycle activityRoomReserveCycle) {
		this.activityRoomReserveCycle = activityRoomReserveCycle;
	}

	public Long getPkActivityRoomReserve() {
		return pkActivityRoomReserve;
	}

	public void setPkActivityRoomReserve(Long pkActivityRoomReserve) {
		this.pkActivityRoomReserve = pkActivityRoomReserve;
	}

	public ActivityRoom getActivityRoom() {
		return activityRoom;
	}

	public void setActivityRoom(ActivityRoom activityRoom) {
		this.activityRoom = activityRoom;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Set<User> getUsers() {
		return users;
	}

	public void setUsers(Set<User> users) {
		this.users = users;
	}

	public String getContactInformation() {
		return contactInformation;
	}

	public void setContactInformation(String contactInformation) {
		this.contactInformation = contactInformation;
	}

	public String getParticipants() {
		return participants;
	}

	public void setParticipants(String participants) {
		this.participants = participants;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getParticulars() {
		return particulars;
	}

	public void setParticulars(String particulars) {
		this.particulars = particulars;
	}

}
