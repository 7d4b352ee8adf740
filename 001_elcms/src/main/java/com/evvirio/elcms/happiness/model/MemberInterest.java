/*
 * Join entity in hpy_meminterest; each row links one Member to one Interest through the pkMember
 * and pkInterest columns.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 描述：兴趣关联
 */
@Entity
@Table(name = "hpy_meminterest")
public class MemberInterest extends BaseModel {

	private static final long serialVersionUID = 6243379807230824996L;

	@Id
	@GeneratedValue
	private Long pkMemberInterest;

	/**
	 * Lazy, so the member is a proxy whose fields load on first access, which needs an open
	 * session.
	 */
	@ManyToOne(fetch=FetchType.LAZY)  
	@JoinColumn(name="pkMember")
	@In  
	private Member member;
	
	/**
	 * Also lazy: getInterest returns an uninitialised proxy until it is read inside a session.
	 */
	@ManyToOne(fetch=FetchType.LAZY)  
	@JoinColumn(name="pkInterest")
	private Interest interest;

	public Long getPkMemberInterest() {
		return pkMemberInterest;
	}

	public void setPkMemberInterest(Long pkMemberInterest) {
		this.pkMemberInterest = pkMemberInterest;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Interest getInterest() {
		return interest;
	}

	public void setInterest(Interest interest) {
		this.interest = interest;
	}
	

}
