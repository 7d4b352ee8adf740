/*
 * Maps one commission rule to sale_comissionbase: the commission amount for a membership card
 * type, an optional room type and a check-in type, together with the date the rule takes effect
 * and a note. Card type and check-in type are declared not null, so saving a rule without either
 * one fails at the database, while room type may be left null. The entity is indexed for full-text
 * search, with the card and room types embedded in its document.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;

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
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name="sale_comissionbase")
@Indexed
public class CommissionBase extends BaseModel {
	private static final long serialVersionUID = -5528409874338048065L;


	/**
	 * Generated on first persist and used as the search document id; it stays null until the rule
	 * is saved.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long  pkCommissionBase;
	
	
	/**
	 * 卡类型
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMemberShipCardType",nullable=false)
	@IndexedEmbedded
	private MemberShipCardType cardType;
	
	
	/**
	 * 房型
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkRoomType")
	@IndexedEmbedded
	private RoomType type;
	
	/**
	 * 签约/入会
	 */
	@Column(nullable=false)
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl=EnumBridge.class) 
	@Field
	private MembershipContract.CheckInType checkInType;
	
	/**
	 * 提成金额
	 */
	@Column
	@Field
	private Double promotecommission;
	/**
	 * 启用日期
	 */
	@Column
	@Field
	@Between
	private Date effectivedate;
	/**
	 * 备注
	 */
	@Column(length=1023)
	@Field
	private String description;
	
	/**
	 * Optimistic lock counter; an update based on an outdated copy fails instead of overwriting.
	 */
	@Version
	private Integer version;

	public Long getPkCommissionBase() {
		return pkCommissionBase;
	}

	public void setPkCommissionBase(Long pkCommissionBase) {
		this.pkCommissionBase = pkCommissionBase;
		
	}







	public MemberShipCardType getCardType() {
		return cardType;
	}

	public void setCardType(MemberShipCardType cardType) {
		this.cardType = cardType;
	}

	public RoomType getType() {
		return type;
	}

	public void setType(RoomType type) {
		this.type = type;
	}

	/**
	 * Stored by constant name, so renaming a MembershipContract.CheckInType constant leaves
	 * existing rows unreadable, while reordering the constants does no harm.
	 */
	public MembershipContract.CheckInType getCheckInType() {
		return checkInType;
	}

	public void setCheckInType(MembershipContract.CheckInType checkInType) {
		this.checkInType = checkInType;
	}

	/**
	 * Nullable Double; a rule saved without an amount returns null, not zero.
	 */
	public Double getPromotecommission() {
		return promotecommission;
	}

	public void setPromotecommission(Double promotecommission) {
		this.promotecommission = promotecommission;
	}

	/**
	 * Only a start date is kept and there is no end date, so nothing in this class picks which of
	 * several rules applies on a given day.
	 */
	public Date getEffectivedate() {
		return effectivedate;
	}

	public void setEffectivedate(Date effectivedate) {
		this.effectivedate = effectivedate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}



	
	
	
}
