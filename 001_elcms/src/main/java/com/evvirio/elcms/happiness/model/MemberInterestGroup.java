/*
 * Membership row that ties a Member to an interest group, along with the member's role and whether
 * they have joined or left. The pkInterestGroup column has no field here; InterestGroup's
 * memberInterestGroups collection writes it. The unique constraint on pkMember and pkInterestGroup
 * allows one row per member per group, so inserting a second row for the same pair fails, and the
 * existing row has to be updated instead.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 描述：会员兴趣小组
 */
@Entity
@Table(name = "hpy_meminterestgroup", uniqueConstraints = @UniqueConstraint(columnNames = {
		"pkMember", "pkInterestGroup" }))
@Indexed
public class MemberInterestGroup extends BaseModel {

	private static final long serialVersionUID = 6194834730180229630L;
	
	@Id
	@GeneratedValue
	private Long pkMemberInterestGroup;

	// nullable = false means a row without a member cannot be inserted. The member's indexed
	// fields are embedded in this row's search document.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember", nullable = false)
	@IndexedEmbedded
	private Member member;

	// Stored as the constant name, so Leaguer, Headman and DeputyHeadman may be reordered but not
	// renamed without breaking the loading of existing rows.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)// 枚举字段
	private MemRole memRole;

	// Also stored by name. InterestGroup sorts its member set on this column's text, so Close
	// sorts before Normal.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Status status;
	
	/**
	 * 枚举类型:成员角色
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum MemRole {
		Leaguer("成员"), Headman("组长"), DeputyHeadman("副组长");

		private String display;

		MemRole(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}
	
	/**
	 * 枚举类型:成员状态
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Normal("已加入"),Close("已退出");

		private String display;

		Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}
	
	public Long getPkMemberInterestGroup() {
		return pkMemberInterestGroup;
	}

	public void setPkMemberInterestGroup(Long pkMemberInterestGroup) {
		this.pkMemberInterestGroup = pkMemberInterestGroup;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public MemRole getMemRole() {
		return memRole;
	}

	public void setMemRole(MemRole memRole) {
		this.memRole = memRole;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
