/*
 * Links one member into mem_director through the pkMember column. The row holds nothing else
 * besides its generated key and an optimistic-lock version.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 管家: a member whose hospital stays, birthdays and outings are reminded
 * (DirectorManagerImpl.queryDirectorRemind).
 */
@Entity
@Table(name = "mem_director")
public class Director extends BaseModel {
	private static final long serialVersionUID = 5589213007379732796L;

	@Id
	@GeneratedValue
	private Long pkDirector;

	/**
	 * A lazy many-to-one: no constraint here stops two rows from pointing at the same member. The
	 * Member is loaded only when it is first read inside a session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	@Version
	private Integer version;

	public Long getPkDirector() {
		return pkDirector;
	}

	public void setPkDirector(Long pkDirector) {
		this.pkDirector = pkDirector;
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
