/*
 * Holds a member's newspaper subscription as a row in life_memnewspaper. The row has a generated
 * key, the subscribing member and an optimistic-lock version, and nothing else.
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
 * 会员订报, looked up by member (NewspaperDaoHibernate).
 */
@Entity
@Table(name = "life_memnewspaper")
public class Newspaper extends BaseModel {
	private static final long serialVersionUID = 5805256739562473002L;

	@Id
	@GeneratedValue
	private Long pkNewspaper;

	/**
	 * Loaded lazily, so the Member is fetched only when first read inside an open session. The
	 * pkMember join column is written from this field.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * Hibernate raises this counter on each update and compares it in the update, so a save from a
	 * stale copy fails instead of overwriting newer data.
	 */
	@Version
	private Integer version;

	public Long getPkNewspaper() {
		return pkNewspaper;
	}

	public void setPkNewspaper(Long pkNewspaper) {
		this.pkNewspaper = pkNewspaper;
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
