/*
 * Books one activity room for the span from startTime to endTime for a group of members, stored in
 * hpy_reservation. The room link is lazy. Members are kept through the join table
 * hpy_reservation_member, which this side owns, so changing the set and saving rewrites the rows
 * of that table. The class carries no search annotations, so reservations are found only through
 * ordinary queries.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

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
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 预约 of an activity room for a period, for a set of members.
 */
@Entity
@Table(name = "hpy_reservation")
public class Reservation extends BaseModel {
	private static final long serialVersionUID = 3797490197845246325L;

	@Id
	@GeneratedValue
	private Long pkReservation;

	/**
	 * Read on first access inside an open session; until then only the pkActivityRoom key is
	 * loaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivityRoom")
	private ActivityRoom activityRoom;

	@Column
	private Date startTime;

	@Column
	private Date endTime;

	/**
	 * Because this is a Set, a member appears at most once per reservation, judged by Member's
	 * equality. Like every many-to-many link, it loads lazily by default.
	 */
	@ManyToMany
	@JoinTable(name = "hpy_reservation_member", joinColumns = { @JoinColumn(name = "pkReservation") }, inverseJoinColumns = { @JoinColumn(name = "pkMember") })
	private Set<Member> members;

	/**
	 * Optimistic lock: saving a reservation based on an outdated copy fails instead of silently
	 * replacing the newer booking.
	 */
	@Version
	private Integer version;

	public Long getPkReservation() {
		return pkReservation;
	}

	public void setPkReservation(Long pkReservation) {
		this.pkReservation = pkReservation;
	}

	public ActivityRoom getActivityRoom() {
		return activityRoom;
	}

	public void setActivityRoom(ActivityRoom activityRoom) {
		this.activityRoom = activityRoom;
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

	public Set<Member> getMembers() {
		return members;
	}

	public void setMembers(Set<Member> members) {
		this.members = members;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
