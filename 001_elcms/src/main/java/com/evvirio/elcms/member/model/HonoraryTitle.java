/*
 * Ties an honorary title row to a member in mem_honorarytitle, with a generated key and a version
 * counter that Hibernate checks on update.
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
 * 会员荣誉称号, listed per member (HonoraryTitleDaoHibernate.queryByPKMember).
 * Member embeds the set in its index; this side owns the link.
 */
@Entity
@Table(name = "mem_honorarytitle")
public class HonoraryTitle extends BaseModel {
	private static final long serialVersionUID = 5300169985326057320L;

	@Id
	@GeneratedValue
	private Long pkHonoraryTitle;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@ContainedIn
	private Member member;

	@Version
	private Integer version;

	public Long getPkHonoraryTitle() {
		return pkHonoraryTitle;
	}

	public void setPkHonoraryTitle(Long pkHonoraryTitle) {
		this.pkHonoraryTitle = pkHonoraryTitle;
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
