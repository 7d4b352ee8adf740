/*
 * Links one Member to one AmusementType in hpy_amusement, one row per pairing, with both ends
 * loaded lazily. No unique constraint is declared, so the same pair can be stored twice.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 消遣
 */
@Entity
@Table(name = "hpy_amusement")
public class Amusement extends BaseModel {
	private static final long serialVersionUID = 631475904172369619L;

	@Id
	@GeneratedValue
	private Long pkAmusement;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * depth = 1 embeds only the type's own indexed fields, not its associations; the foreign key
	 * column is named memAmusement.
	 */
	@IndexedEmbedded(depth = 1)
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "memAmusement")
	private AmusementType memAmusement;

	public Long getPkAmusement() {
		return pkAmusement;
	}

	public void setPkAmusement(Long pkAmusement) {
		this.pkAmusement = pkAmusement;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public AmusementType getMemAmusement() {
		return memAmusement;
	}

	public void setMemAmusement(AmusementType memAmusement) {
		this.memAmusement = memAmusement;
	}
}
