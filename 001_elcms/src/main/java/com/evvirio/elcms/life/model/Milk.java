/*
 * Stores a member's milk order with its start time and a version counter; the member is a lazy
 * many-to-one link, so many orders may point at one member.
 */
package com.evvirio.elcms.life.model;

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
import javax.persistence.Version;

/**
 * 会员订奶。Looked up by member (MilkDaoHibernate); OrderMilkDaoHibernate counts rooms by startTime.
 */
@Entity
@Table(name = "life_memmilk")
public class Milk extends BaseModel {
	private static final long serialVersionUID = 4592278215960210581L;

	@Id
	@GeneratedValue
	private Long pkMilk;

	/**
	 * Fetched on first access through the pkMember foreign key; reading it after the session
	 * closes fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * 订奶开始时间
	 */
	@Column
	private Date startTime;

	/**
	 * Hibernate raises this on each update, so two concurrent edits of one order cannot both
	 * succeed.
	 */
	@Version
	private Integer version;

	public Long getPkMilk() {
		return pkMilk;
	}

	public void setPkMilk(Long pkMilk) {
		this.pkMilk = pkMilk;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * Returns the field itself, not a copy, so changing the returned Date changes this order's
	 * start time.
	 */
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
