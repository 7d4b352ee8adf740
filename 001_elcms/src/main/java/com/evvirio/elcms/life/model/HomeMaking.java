/*
 * Records one household-help arrangement for a member: a HomeMakingType value stored by name and a
 * free-text period, linked to the member by the pkMember foreign key. The class has no @Indexed,
 * so its search mappings only take effect where an indexed entity embeds it.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.HomeMakingType;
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

@Entity
@Table(name = "life_memhomemaking")
public class HomeMaking extends BaseModel {

	private static final long serialVersionUID = 414811509535447499L;
	@Id
	@GeneratedValue
	private Long pkHomeMaking;
	/**
	 * Lazily loaded; the pkMember column holds the member's id, and access outside an open session
	 * can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;
	/**
	 * Persisted as the constant's name, so renaming a HomeMakingType constant leaves old rows
	 * unmatched. EnumBridge converts the value whenever it is written to an index.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private HomeMakingType memHomeMaking;
	/**
	 * Free text with the default column length; nothing here checks its format.
	 */
	@Column
	private String memHomeMakingPeriod;

	public Long getPkHomeMaking() {
		return pkHomeMaking;
	}

	public void setPkHomeMaking(Long pkHomeMaking) {
		this.pkHomeMaking = pkHomeMaking;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public HomeMakingType getMemHomeMaking() {
		return memHomeMaking;
	}

	public void setMemHomeMaking(HomeMakingType memHomeMaking) {
		this.memHomeMaking = memHomeMaking;
	}

	public String getMemHomeMakingPeriod() {
		return memHomeMakingPeriod;
	}

	public void setMemHomeMakingPeriod(String memHomeMakingPeriod) {
		this.memHomeMakingPeriod = memHomeMakingPeriod;
	}
}
