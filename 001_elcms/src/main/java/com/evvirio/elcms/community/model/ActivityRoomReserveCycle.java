/*
 * Maps a shared booking pattern to table cm_activityroomreservecycle. It holds the room, optional
 * activity, date range, users and contact details that several ActivityRoomReserve rows reference
 * through their activityRoomReserveCycle field. It keeps no collection of those rows, so finding
 * them means querying ActivityRoomReserve. Hibernate Search indexes it along with the embedded
 * room, activity and user fields.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "cm_activityroomreservecycle")
@Indexed
public class ActivityRoomReserveCycle extends BaseModel {
	private static final long serialVersionUID = -7779801548839244478L;

	@Id
	@GeneratedValue
	@In
	private Long pkActivityRoomReserveCycle;// 主键id

	/**
	 * Lazy link through column pkActivityRoom, the same column name ActivityRoomReserve uses for
	 * its room.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivityRoom")
	@IndexedEmbedded
	private ActivityRoom activityRoom;// 活动室

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivity")
	@IndexedEmbedded
	private Activity activity;// 活动

	@Column(length = 30)
	private String theme;// 主题;

	@Column(length = 2047)
	private String description;// 活动描述

	/**
	 * Together with endTime, bounds the span the cycle covers; nothing here checks that startTime
	 * comes before endTime or is non-null.
	 */
	@Column
	@Between
	private Date startTime;// 开始日期
	@Column
	@Between
	private Date endTime;// 结束日期

	/**
	 * Join table cm_actroomreservecycle_user is separate from the one ActivityRoomReserve uses, so
	 * this mapping does not copy users attached to a cycle onto its reservations.
	 */
	@ManyToMany
	@JoinTable(name = "cm_actroomreservecycle_user", joinColumns = { @JoinColumn(name = "pkActivityRoomReserveCycle") }, inverseJoinColumns = { @JoinColumn(name = "pkUser") })
	@IndexedEmbedded
	private Set<User> users;

	@Column(length = 30)
	private String contactInformation;// 联系方式

	/**
	 * The default column length of 255 applies, unlike the 30 set on contactInformation.
	 */
	@Column
	private String participants;// 特邀参与者

	@Column(length = 1023)
	private String particulars;

	/**
	 * Hibernate increments this on every update; saving a copy loaded before another change fails
	 * with an optimistic lock exception.
	 */
	@Version
	private Integer version;

	public Long getPkActivityRoomReserveCycle() {
		return pkActivityRoomReserveCycle;
	}

	public void setPkActivityRoomReserveCycle(Long pkActivityRoomReserveCycle) {
		this.pkActivityRoomReserveCycle = pkActivityRoomReserveCycle;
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
