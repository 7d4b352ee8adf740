/*
 * Stores a price entry for a membership card type and room type pair, holding a membership dues
 * amount and an annual fee. It has no @Indexed and no version counter, so it is found only through
 * ordinary queries and concurrent edits are not detected.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "sale_pricelist")
public class PriceList extends BaseModel {

	private static final long serialVersionUID = -2180323942702955984L;

	@Id
	@GeneratedValue
	private Long pkPriceList;

	/**
	 * Both links are lazy and nullable, and nothing here makes a card type and room type pair
	 * unique.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMembershipCardType")
	private MemberShipCardType cardType;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRoomType")
	private RoomType roomType;

	/**
	 * Both amounts are nullable Doubles.
	 */
	@Column
	private Double membershipDues;

	@Column
	private Double annualFee;

	public Long getPkPriceList() {
		return pkPriceList;
	}

	public void setPkPriceList(Long pkPriceList) {
		this.pkPriceList = pkPriceList;
	}

	public MemberShipCardType getCardType() {
		return cardType;
	}

	public void setCardType(MemberShipCardType cardType) {
		this.cardType = cardType;
	}

	public RoomType getRoomType() {
		return roomType;
	}

	public void setRoomType(RoomType roomType) {
		this.roomType = roomType;
	}

	public Double getMembershipDues() {
		return membershipDues;
	}

	public void setMembershipDues(Double membershipDues) {
		this.membershipDues = membershipDues;
	}

	public Double getAnnualFee() {
		return annualFee;
	}

	public void setAnnualFee(Double annualFee) {
		this.annualFee = annualFee;
	}

}
