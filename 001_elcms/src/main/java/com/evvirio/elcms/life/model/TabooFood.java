/*
 * Maps one food a member must avoid to life_taboofood, as a link to the member plus a free-text
 * food name.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "life_taboofood")
public class TabooFood extends BaseModel {

	private static final long serialVersionUID = 4278209516884630953L;
	
	@Id
	@GeneratedValue
	private Long pkTabooFood;

	/**
	 * A lazy many-to-one on pkMember, so several rows may name the same member.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	@Column
	private String foodName;
}
