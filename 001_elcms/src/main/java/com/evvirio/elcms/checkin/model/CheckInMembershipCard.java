/*
 * Maps one row of table ci_membershipcard to a Hibernate entity that Hibernate Search also
 * indexes. It holds card flags, three Float amounts, a description, a CheckStatus, and a user and
 * a date for each of the dispose and acceptance steps. Because @Id sits on a field, Hibernate
 * reads and writes the fields directly, so the accessors below serve application code only. Logic
 * added to them would not change what is stored, and the version field puts optimistic locking on
 * every update.
 */
package com.evvirio.elcms.checkin.model;

import com.evvirio.elcms.checkin.model.CheckInImplement.CheckStatus;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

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
@Table(name = "ci_membershipcard")
@Indexed
public class CheckInMembershipCard extends BaseModel {

	private static final long serialVersionUID = 8147241823431429491L;
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCIMembershipCard;
	/**
	 * Boolean wrapper, so the column can hold null as well as true or false; unboxing a null into
	 * a boolean throws NullPointerException.
	 */
	@Column
	private Boolean cardCurrency;
	@Column
	private Float cardCurrencyMoney;
	@Column
	private Float memberCardCurrencyMoney1;
	@Column
	private Float memberCardCurrencyMoney2;
	@Column
	private Boolean cardCurrencyConfirm;
	@Column
	private String description;

	/**
	 * Lazy, so the getter can return an uninitialized proxy that throws
	 * LazyInitializationException if first used after the session closes; depth 1 copies this
	 * user's own indexed fields into the card's search document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "disposeUser")
	@IndexedEmbedded(depth = 1)
	private User disposeUser;
	@Column
	private java.util.Date disposeDate;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acceptanceUser")
	@IndexedEmbedded(depth = 1)
	private User acceptanceUser;
	
	@Column
	private Date acceptanceDate;
	
	/**
	 * Saved as the constant's name, so renaming a CheckStatus constant makes rows holding the old
	 * name fail to load, while reordering constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private CheckStatus status;
	
	/**
	 * Hibernate bumps this on each update and matches the old value in the WHERE clause, so
	 * writing a stale copy fails with an optimistic-lock exception instead of overwriting newer
	 * data.
	 */
	@Version
	private Integer version;

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getPkCIMembershipCard() {
		return pkCIMembershipCard;
	}

	public void setPkCIMembershipCard(Long pkCIMembershipCard) {
		this.pkCIMembershipCard = pkCIMembershipCard;
	}

	public Boolean getCardCurrency() {
		return cardCurrency;
	}

	public void setCardCurrency(Boolean cardCurrency) {
		this.cardCurrency = cardCurrency;
	}

	public Float getCardCurrencyMoney() {
		return cardCurrencyMoney;
	}

	public void setCardCurrencyMoney(Float cardCurrencyMoney) {
		this.cardCurrencyMoney = cardCurrencyMoney;
	}

	public Boolean getCardCurrencyConfirm() {
		return cardCurrencyConfirm;
	}

	public void setCardCurrencyConfirm(Boolean cardCurrencyConfirm) {
		this.cardCurrencyConfirm = cardCurrencyConfirm;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getDisposeUser() {
		return disposeUser;
	}

	public void setDisposeUser(User disposeUser) {
		this.disposeUser = disposeUser;
	}

	public java.util.Date getDisposeDate() {
		return disposeDate;
	}

	public void setDisposeDate(java.util.Date disposeDate) {
		this.disposeDate = disposeDate;
	}

	public User getAcceptanceUser() {
		return acceptanceUser;
	}

	public void setAcceptanceUser(User acceptanceUser) {
		this.acceptanceUser = acceptanceUser;
	}

	public Date getAcceptanceDate() {
		return acceptanceDate;
	}

	public void setAcceptanceDate(Date acceptanceDate) {
		this.acceptanceDate = acceptanceDate;
	}

	public CheckStatus getStatus() {
		return status;
	}

	public void setStatus(CheckStatus status) {
		this.status = status;
	}

	public Float getMemberCardCurrencyMoney1() {
		return memberCardCurrencyMoney1;
	}

	public void setMemberCardCurrencyMoney1(Float memberCardCurrencyMoney1) {
		this.memberCardCurrencyMoney1 = memberCardCurrencyMoney1;
	}

	public Float getMemberCardCurrencyMoney2() {
		return memberCardCurrencyMoney2;
	}

	public void setMemberCardCurrencyMoney2(Float memberCardCurrencyMoney2) {
		this.memberCardCurrencyMoney2 = memberCardCurrencyMoney2;
	}
	
}
