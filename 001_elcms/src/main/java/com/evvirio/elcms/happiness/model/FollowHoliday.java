/*
 * Links one Member to one Holiday in hpy_followholiday, one row per followed holiday, with both
 * sides loaded lazily and no constraint against duplicate pairs.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 关注节日
 */

@Entity
@Table(name = "hpy_followholiday")
public class FollowHoliday extends BaseModel {

	private static final long serialVersionUID = 3476644144088329071L;

	@Id
	@GeneratedValue
	private Long pkFollowHoliday;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * depth = 1 embeds only the Holiday's own indexed fields; the foreign key is held in the
	 * column named holiday.
	 */
	@IndexedEmbedded(depth = 1)
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "holiday")
	private Holiday holiday;

	public Long getPkFollowHoliday() {
		return pkFollowHoliday;
	}

	public void setPkFollowHoliday(Long pkFollowHoliday) {
		this.pkFollowHoliday = pkFollowHoliday;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Holiday getHoliday() {
		return holiday;
	}

	public void setHoliday(Holiday holiday) {
		this.holiday = holiday;
	}
}
