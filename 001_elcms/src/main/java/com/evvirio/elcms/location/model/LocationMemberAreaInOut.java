/*
 * Stores a member's stay in a place as one row with the member, the place, the entry time and the
 * exit time. Member and place are lazy references that can be filtered by lists of keys. Both
 * times accept range filters, so a query can pick the stays of chosen members in chosen places
 * within a period.
 */
package com.evvirio.elcms.location.model;

import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 会员区域出入记录：one record per entry of a member into a place; outTime stays null until the
 * matching exit arrives. inTime takes range filters through @Between (inTime, inTimeEnd).
 */
@Entity
@Table(name = "loc_member_area_inout")
public class LocationMemberAreaInOut extends BaseModel {

	private static final long serialVersionUID = 4343783912780083095L;

	@Id
	@GeneratedValue
	private Long pkLocationMemberAreaInOut;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@In
	private Member member;

	/**
	 * Like member, it is lazy and can be filtered by a list of places.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPlace")
	@In
	private Place place;

	@Column
	@Between
	private Date inTime;

	/**
	 * Also a range field, so a query can find exits within a period. Rows whose outTime is still
	 * null cannot satisfy an SQL range comparison on it.
	 */
	@Column
	@Between
	private Date outTime;

	public Long getPkLocationMemberAreaInOut() {
		return pkLocationMemberAreaInOut;
	}

	public void setPkLocationMemberAreaInOut(Long pkLocationMemberAreaInOut) {
		this.pkLocationMemberAreaInOut = pkLocationMemberAreaInOut;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

	public Date getInTime() {
		return inTime;
	}

	public void setInTime(Date inTime) {
		this.inTime = inTime;
	}

	public Date getOutTime() {
		return outTime;
	}

	public void setOutTime(Date outTime) {
		this.outTime = outTime;
	}
}
