package com.evvirio.elcms.member.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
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
 * 会员教育经历, listed per member (EducationDaoHibernate.queryByPKMember).
 * Member embeds the set in its index; this side owns the link.
 */
@Entity
@Table(name = "mem_education")
public class Education extends BaseModel {
	private static final long serialVersionUID = 5573205678946788937L;

	@Id
	@GeneratedValue
	private Long pkEducation;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@ContainedIn
	private Member member;

	// The member's key as a plain value, read by queryByPKMember's HQL.
	@Column(name = "pkMember", insertable = false, updatable = false)
	private Long pkMember;

	/**
	 * Optimistic lock; a save carrying an older version fails.
	 */
	@Version
	private Integer version;

	public Long getPkEducation() {
		return pkEducation;
	}

	public void setPkEducation(Long pkEducation) {
		this.pkEducation = pkEducation;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * There is no setter, and the column is written through member. A new or re-linked entity
	 * shows the old value until it is reloaded.
	 */
	public Long getPkMember() {
		return pkMember;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
