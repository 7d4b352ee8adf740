/*
 * Stores a named reason of up to 100 characters and indexes it with Hibernate Search, so reasons
 * can be found by name.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 会员关注原因, referred to by MemberConcernSet and counted by MemberConcernReportDaoHibernate.
 */
@Entity
@Table(name = "life_memberconcernreason")
@Indexed
public class MemberConcernReason extends BaseModel {
	private static final long serialVersionUID = 856246004905536378L;

	@Id
	@GeneratedValue
	private Long pkMemberConcernReason;

	@Column(length = 100)
	@Field
	private String name;

	/**
	 * Hibernate raises this on each update, and an edit based on an older copy fails instead of
	 * overwriting.
	 */
	@Version
	private Integer version;

	public Long getPkMemberConcernReason() {
		return pkMemberConcernReason;
	}

	public void setPkMemberConcernReason(Long pkMemberConcernReason) {
		this.pkMemberConcernReason = pkMemberConcernReason;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
