/*
 * Records that a member holds a general service package for a validity window, in
 * mem_memberservicepackage, with lazy links to both and the effective and expiry dates. Hibernate
 * Search indexes each row with the member's indexed fields and, one level deep, the package's
 * fields, so a search can match on member or package data. effectiveDate can be filtered as a
 * range, while expiryDate is only stored.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.service.model.GeneralServicePackage;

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

import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会员服务包: a general service package bought by a member, in force from effectiveDate to
 * expiryDate. General service charges point at it; MemberServicePackagetDaoHibernate counts the
 * items left.
 */
@Entity
@Table(name = "mem_memberservicepackage")
@Indexed
public class MemberServicePackage extends BaseModel {
	private static final long serialVersionUID = 678682947738393586L;

	@Id
	@GeneratedValue
	private Long pkMemberServicePackage;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	/**
	 * depth = 1 embeds only the package's own indexed fields, not those of the objects it embeds
	 * in turn. This keeps the document small and stops embedding cycles.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkGeneralServicePackage")
	@IndexedEmbedded(depth = 1)
	private GeneralServicePackage generalServicePackage;

	@Column
	@Between
	private Date effectiveDate;

	@Column
	private Date expiryDate;

	/**
	 * Hibernate checks this on update, so a concurrent edit of the same row fails instead of being
	 * silently lost.
	 */
	@Version
	private Integer version;

	public Long getPkMemberServicePackage() {
		return pkMemberServicePackage;
	}

	public void setPkMemberServicePackage(Long pkMemberServicePackage) {
		this.pkMemberServicePackage = pkMemberServicePackage;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public GeneralServicePackage getGeneralServicePackage() {
		return generalServicePackage;
	}

	public void setGeneralServicePackage(GeneralServicePackage generalServicePackage) {
		this.generalServicePackage = generalServicePackage;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
