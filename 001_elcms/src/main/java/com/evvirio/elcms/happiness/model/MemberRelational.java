/*
 * Entity stating that a member stands in a typed relation to another member, with both members and
 * a RelationalType held as foreign keys in hpy_memberrelational. The CriteriaEnhancer parameter is
 * a string of property paths on this entity. Renaming relationalType or relationalMember, or the
 * memberSigning and room chain it walks on Member, must be mirrored in that string. All three
 * associations are embedded in the search document.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 描述：成员关系
 */
@Entity
@Table(name = "hpy_memberrelational")
@Indexed
/**
 * CriteriaEnhancers内的内容：按照relationalType.pkRelationalType,relationalMember.memberSigning.room.number排序
 */
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "relationalType.pkRelationalType,relationalMember.memberSigning.room.number") })
public class MemberRelational extends BaseModel {

	private static final long serialVersionUID = -416152388392575285L;
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkMemberRelational;

	// Owning side: the pkMember column is in this table, and the member loads lazily.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;
	
	// Supplies the first sort key named in the enhancer string, pkRelationalType.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRelationalType")
	@IndexedEmbedded
	private RelationalType relationalType;

	// The other party, in column pkRelationalMember. The second sort key walks from this member
	// through memberSigning to room.number.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRelationalMember")
	@IndexedEmbedded
	private Member relationalMember;

	// Up to 1023 characters, and searchable through the index.
	@Column(length = 1023)
	@Field
	private String description;

	// Checked and incremented on every update, so saving a stale copy fails instead of overwriting
	// newer data.
	@Version
	private Integer version;

	public Long getPkMemberRelational() {
		return pkMemberRelational;
	}

	public void setPkMemberRelational(Long pkMemberRelational) {
		this.pkMemberRelational = pkMemberRelational;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public RelationalType getRelationalType() {
		return relationalType;
	}

	public void setRelationalType(RelationalType relationalType) {
		this.relationalType = relationalType;
	}

	public Member getRelationalMember() {
		return relationalMember;
	}

	public void setRelationalMember(Member relationalMember) {
		this.relationalMember = relationalMember;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
