/*
 * Maps one source of a member's fees in life_memfeesource: the member, a FeeSourceType, and that
 * source's percentage share. Several rows can point at one member through the many-to-one link,
 * one for each source.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.FeeSourceType;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Column;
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

/**
 * 会员费用来源实体类
 * 
 */
@Entity
@Table(name = "life_memfeesource")
public class FeeSource extends BaseModel {

	private static final long serialVersionUID = -9087162151974175467L;

	@Id
	@GeneratedValue
	private Long pkFeeSource;

	/**
	 * Lazy; the member is fetched only when first accessed inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * Stored by FeeSourceType constant name, so renaming a constant strands existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private FeeSourceType memFeeSource;

	/**
	 * A primitive float, so an unset value is 0.0 rather than null; nothing in this class fixes
	 * whether it runs from 0 to 1 or from 0 to 100.
	 */
	@Column
	private float feeSourcePercent;

	public Long getPkFeeSource() {
		return pkFeeSource;
	}

	public void setPkFeeSource(Long pkFeeSource) {
		this.pkFeeSource = pkFeeSource;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public FeeSourceType getMemFeeSource() {
		return memFeeSource;
	}

	public void setMemFeeSource(FeeSourceType memFeeSource) {
		this.memFeeSource = memFeeSource;
	}

	public float getFeeSourcePercent() {
		return feeSourcePercent;
	}

	public void setFeeSourcePercent(float feeSourcePercent) {
		this.feeSourcePercent = feeSourcePercent;
	}

}
