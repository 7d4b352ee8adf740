/*
 * Ties a work experience row to a member in mem_workexperience. The row carries a generated key
 * and a version that Hibernate compares on each update to reject stale writes.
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

import org.hibernate.search.annotations.ContainedIn;

/**
 * 会员工作经历, listed per member (WorkExperienceDaoHibernate.queryByPKMember).
 * Member embeds the set in its index; this side owns the link.
 */
@Entity
@Table(name = "mem_workexperience")
public class WorkExperience extends BaseModel {
	private static final long serialVersionUID = 1963558735853710114L;

	@Id
	@GeneratedValue
	private Long pkWorkExperience;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@ContainedIn
	private Member member;

	@Version
	private Integer version;

	public Long getPkWorkExperience() {
		return pkWorkExperience;
	}

	public void setPkWorkExperience(Long pkWorkExperience) {
		this.pkWorkExperience = pkWorkExperience;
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
