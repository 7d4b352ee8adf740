/*
 * Persistent card record in loc_member_card that ties a card number to a Member. The record is
 * also indexed for full-text search, with the member's indexed fields embedded in it. The database
 * index on cardNo serves lookups by card number.
 */
package com.evvirio.elcms.location.model;

import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会员卡片 映射
 */
@Entity
@Table(name = "loc_member_card", indexes = { @Index(columnList = "cardNo") })
@Indexed
public class LocationMemberCard extends BaseModel {

	private static final long serialVersionUID = 2200634126453809175L;

	// Generated on insert and reused as the search document id, so each index entry follows its
	// row key.
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkLocationMemberCard;
	// Many-to-one, so one member may hold several cards; it is loaded lazily through the pkMember
	// column.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	@In
	private Member member;
	// Nothing in this class makes card numbers unique: the table index on this column is declared
	// without unique, so it is a plain index.
	@Column
	@In
	private String cardNo;

	public Long getPkLocationMemberCard() {
		return pkLocationMemberCard;
	}

	public void setPkLocationMemberCard(Long pkLocationMemberCard) {
		this.pkLocationMemberCard = pkLocationMemberCard;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

}
