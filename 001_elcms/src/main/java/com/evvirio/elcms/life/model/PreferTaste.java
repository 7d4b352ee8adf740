/*
 * Maps one taste preference of one member to life_memprefertaste, storing a Taste constant by
 * name. It follows the same shape as PreferColor and PreferFood: each row ties one value to one
 * member.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.Taste;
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
@Table(name = "life_memprefertaste")
public class PreferTaste extends BaseModel {

	private static final long serialVersionUID = 5045335629867109593L;

	@Id
	@GeneratedValue
	private Long pkPreferTaste;

	/**
	 * A lazy many-to-one on pkMember, so a member can have several taste rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * Stored by constant name, so renaming a Taste constant breaks reading of existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Taste memTaste;

	public Long getPkPreferTaste() {
		return pkPreferTaste;
	}

	public void setPkPreferTaste(Long pkPreferTaste) {
		this.pkPreferTaste = pkPreferTaste;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Taste getMemTaste() {
		return memTaste;
	}

	public void setMemTaste(Taste memTaste) {
		this.memTaste = memTaste;
	}
	
}
