/*
 * Links a member to a character type in health_character through two lazy many-to-one associations
 * and a generated key. Several rows may point at the same member. Within this package the simple
 * name Character resolves to this class, not java.lang.Character, so code here must qualify the
 * JDK type.
 */
package com.evvirio.elcms.health.model;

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

@Entity
@Table(name = "health_character")
public class Character extends BaseModel{

	private static final long serialVersionUID = -4177843795486333327L;
	
	@Id
	@GeneratedValue
	private Long pkCharacter;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;
	
	/**
	 * depth = 1 limits Hibernate Search embedding to CharacterType's own fields and does not
	 * follow its associations further.
	 */
	@IndexedEmbedded(depth = 1)
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="memCharacter")
	private CharacterType memCharacter;

	public Long getPkCharacter() {
		return pkCharacter;
	}

	public void setPkCharacter(Long pkCharacter) {
		this.pkCharacter = pkCharacter;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public CharacterType getMemCharacter() {
		return memCharacter;
	}

	public void setMemCharacter(CharacterType memCharacter) {
		this.memCharacter = memCharacter;
	}
	
	
}
