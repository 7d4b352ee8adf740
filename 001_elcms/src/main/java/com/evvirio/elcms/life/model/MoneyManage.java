/*
 * Stores how a member's money is managed as one MoneyManageType value, kept by constant name and
 * linked to the member through the pkMember column of life_memmoneymanage. The class has no
 * @Indexed, so the @Field mapping only applies if an indexed entity embeds this one.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.MoneyManageType;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

@Entity
@Table(name = "life_memmoneymanage")
public class MoneyManage  extends BaseModel{
	private static final long serialVersionUID = 8871627880953341295L;
	@Id
	@GeneratedValue
	private Long pkMoneyManage;
	/**
	 * Lazily fetched, so access outside an open session can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;
	/**
	 * Nothing marks this field as required, so it can be null.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private MoneyManageType memMoneyManage;

	public Long getPkMoneyManage() {
		return pkMoneyManage;
	}

	public void setPkMoneyManage(Long pkMoneyManage) {
		this.pkMoneyManage = pkMoneyManage;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public MoneyManageType getMemMoneyManage() {
		return memMoneyManage;
	}

	public void setMemMoneyManage(MoneyManageType memMoneyManage) {
		this.memMoneyManage = memMoneyManage;
	}

}
