/*
 * Defines a kind of membership card that belongs to one community. It holds the type's name, an
 * optional quantity limit, whether it binds a room, whether it is an experience type, a fee and a
 * description. Cards, customers and commission rates all point at it. The community, isBindRoom
 * and isExperience values are required, and the community's own fields are indexed one level deep
 * into this type's search document.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.community.model.Community;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会籍卡类型
 * 
 *
 */
@Entity
@Table(name = "sale_membershipcardtype")

@Indexed
public class MemberShipCardType extends BaseModel {
	private static final long serialVersionUID = 5068628858142312531L;
	/**
	 * Generated on persist and reused as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkMemberShipCardType;
	/**
	 * 会籍卡类型名称
	 */
	@Column(length = 30, nullable = false)
	@Field
	private String name;

	/**
	 * 所属社区
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCommunity", nullable = false)
	@IndexedEmbedded(depth = 1)
	private Community community;
	/**
	 * 数量限制
	 */
	@Column
	@Field
	private Integer quantityLimit;

	/**
	 * 是否绑定房间
	 */
	@Column(nullable = false)
	private Boolean isBindRoom;

	/**
	 * 是否为体验
	 */
	@Column(nullable = false)

	private Boolean isExperience;

	/**
	 * 会籍卡费用
	 */
	@Column
	private Double cardTypeMoney;
	
	/**
	 * 说明
	 */
	@Column(length = 255)
	@Field
	private String description;
	
	
	/**
	 * A primitive int, so a new type starts at 0 rather than null; Hibernate increments it on each
	 * update and rejects an update that carries a stale value.
	 */
	@Version
	private int version;
	

	public Long getPkMemberShipCardType() {
		return pkMemberShipCardType;
	}

	public void setPkMemberShipCardType(Long pkMemberShipCardType) {
		this.pkMemberShipCardType = pkMemberShipCardType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Community getCommunity() {
		return community;
	}

	public void setCommunity(Community community) {
		this.community = community;
	}

	/**
	 * Null means no limit has been set; this class does not compare it with the number of cards
	 * issued.
	 */
	public Integer getQuantityLimit() {
		return quantityLimit;
	}

	public void setQuantityLimit(Integer quantityLimit) {
		this.quantityLimit = quantityLimit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * A boxed Boolean on a not-null column, so it must be set to true or false before persisting;
	 * isExperience follows the same rule.
	 */
	public Boolean getIsBindRoom() {
		return isBindRoom;
	}

	public void setIsBindRoom(Boolean isBindRoom) {
		this.isBindRoom = isBindRoom;
	}

	/**
	 * A Double, so amounts are binary floating point; for example, 0.1 plus 0.2 yields
	 * 0.30000000000000004.
	 */
	public Double getCardTypeMoney() {
		return cardTypeMoney;
	}

	public void setCardTypeMoney(Double cardTypeMoney) {
		this.cardTypeMoney = cardTypeMoney;
	}

	public Boolean getIsExperience() {
		return isExperience;
	}

	public void setIsExperience(Boolean isExperience) {
		this.isExperience = isExperience;
	}
	
	

}
