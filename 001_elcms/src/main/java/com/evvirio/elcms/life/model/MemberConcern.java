/*
 * Stores a link to one member with a generated key and a version counter, and carries no other
 * data.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 会员关注, queried per member (MemberConcernManagerImpl.queryByPKMember).
 */
@Entity
@Table(name = "life_memberconcern")
public class MemberConcern extends BaseModel {
	private static final long serialVersionUID = 7813953189158520818L;

	@Id
	@GeneratedValue
	private Long pkMemberConcern;

	/**
	 * Loaded lazily, so the member is fetched only when it is first read and must be read while
	 * the session is open; the foreign key column is pkMember.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * Hibernate checks and raises this on each update to reject stale edits.
	 */
	@Version
	private Integer version;

	public Long getPkMemberConcern() {
		return pkMemberConcern;
	}

	public void setPkMemberConcern(Long pkMemberConcern) {
		this.pkMemberConcern = pkMemberConcern;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
