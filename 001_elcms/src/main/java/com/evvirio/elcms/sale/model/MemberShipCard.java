/*
 * Represents one membership card, identified by a unique card number of at most 30 characters and
 * linked to its card type. It tracks the card's lifecycle status, its transfer status and, once
 * the card is returned, the return date and reason. Both statuses are stored by enum constant name
 * and indexed through EnumBridge, and the card type's fields are embedded into the card's search
 * document. The nested enums carry Chinese display labels and are serialized through
 * EnumSerializer.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会籍卡
 * 
 *
 */
@Entity
@Table(name = "sale_membershipcard")

@Indexed
public class MemberShipCard extends BaseModel {
	private static final long serialVersionUID = 8663863814894593277L;

	/**
	 * Generated on persist and reused as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkMemberShipCard;
	/**
	 * 卡号
	 */
	@Column(length = 30, nullable = false, unique = true)
	@Field
	private String name;

	/**
	 * 会籍卡类型
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberShipCardType")
	@IndexedEmbedded
	private MemberShipCardType cardType;

	/*
	 * 卡状态
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private CardStatus cardStatus;

	/**
	 * 去向状态
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ToBeStatus toBeStatus;

	/**
	 * 退卡时间
	 */
	@Column
	@Field
	private Date backCardDate;

	/**
	 * 退卡原因
	 */
	@Column(length=1024)
	@Field
	private String backCardReason;

	public Long getPkMemberShipCard() {
		return pkMemberShipCard;
	}

	public void setPkMemberShipCard(Long pkMemberShipCard) {
		this.pkMemberShipCard = pkMemberShipCard;
	}

	/**
	 * Card number: the unique, not-null column means that saving a number already used by another
	 * card, or saving no number at all, fails at flush.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MemberShipCardType getCardType() {
		return cardType;
	}

	public void setCardType(MemberShipCardType cardType) {
		this.cardType = cardType;
	}

	public CardStatus getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(CardStatus cardStatus) {
		this.cardStatus = cardStatus;
	}

	/**
	 * May be null, since the field has no not-null rule.
	 */
	public ToBeStatus getToBeStatus() {
		return toBeStatus;
	}

	public void setToBeStatus(ToBeStatus toBeStatus) {
		this.toBeStatus = toBeStatus;
	}

	/**
	 * Null until the card is returned; this class does not tie it, or backCardReason, to
	 * cardStatus BackCard.
	 */
	public Date getBackCardDate() {
		return backCardDate;
	}

	public void setBackCardDate(Date backCardDate) {
		this.backCardDate = backCardDate;
	}

	public String getBackCardReason() {
		return backCardReason;
	}

	public void setBackCardReason(String backCardReason) {
		this.backCardReason = backCardReason;
	}

	/**
	 * 状态
	 * 
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum CardStatus {
		/**
		 * Only Contracted carries an i18n key; Free, Using and BackCard return null from getI18n.
		 */
		Free("自由", null), Contracted("会籍签约", "sale_ship_contract"), Using("使用中", null), BackCard(
				"已退会", null);

		private String display;
		private String i18n;

		private CardStatus(String display, String i18n) {
			this.display = display;
			this.i18n = i18n;
		}

		public String getDisplay() {
			return display;
		}

		public String getI18n() {
			return i18n;
		}

	}

	/**
	 * 去向状态
	 * 
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum ToBeStatus {
		/**
		 * Two transfer states, each with a display label; they are stored by name, so renaming a
		 * constant breaks existing rows.
		 */
		Normal("正常"), Transfer("转让");

		private String display;

		private ToBeStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

}
