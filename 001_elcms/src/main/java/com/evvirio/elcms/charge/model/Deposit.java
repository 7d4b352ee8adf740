/*
 * JPA entity on charge_deposit that Hibernate Search indexes, embedding one level of the customer,
 * the room and both user references, so a search can match a deposit on their indexed fields. Each
 * ChargeStatus stage has its own user and time fields. The three time fields carry the project's
 * @Between annotation and are indexed. The refund application owns the one-to-one key, and this
 * side only mirrors it through mappedBy.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.Customer;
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 预约金：意向客户为预约房间交的款。收费后锁定房间，到账确认后可转为会籍卡费，也可申请退款。
 */
@Entity
@Indexed
@Table(name = "charge_deposit")
public class Deposit extends BaseModel {

	private static final long serialVersionUID = -4470921652350843262L;

	/**
	 * Stored by name; the yearly summary compares the names in native SQL.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum ChargeStatus {
		/**
		 * The order of the constants follows the lifecycle from charged to received to
		 * transferred. Renaming a constant would leave stored rows, and the native SQL that
		 * matches their names, pointing at a name that no longer exists.
		 */
		Charged("已收费"), Receiving("已到账"), CardFeeTransferred("已转卡费");

		private String display;

		private ChargeStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	/**
	 * Generated key, also used as the Hibernate Search document id.
	 */
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkDeposit;

	/**
	 * 意向客户
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCustomer")
	@IndexedEmbedded(depth = 1)
	private Customer customer;

	/**
	 * 交款人，保存时取自客户
	 */
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * Payer's landline, free text of up to 30 characters, indexed so full-text searches can match
	 * it.
	 */
	@Column(length = 30)
	@Field
	private String phoneNumber;

	/**
	 * Payer's mobile number, stored and indexed the same way as phoneNumber.
	 */
	@Column(length = 30)
	@Field
	private String mobilePhone;

	/**
	 * 预约房间
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRoom")
	@IndexedEmbedded(depth = 1)
	private Room room;

	/**
	 * 实收预约金
	 */
	@Column
	@Field
	private Double realDeposit;

	/**
	 * 收费时间
	 */
	@Column
	@Field
	@Between
	private Date chargeTime;

	/**
	 * 收费状态
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ChargeStatus chargeStatus;

	/**
	 * 到账确认人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkConfirm")
	@IndexedEmbedded(depth = 1)
	private User confirm;

	/**
	 * 到账确认时间
	 */
	@Column
	@Field
	@Between
	private Date confirmTime;

	/**
	 * 转为卡费的金额
	 */
	@Column
	private Double transferredAmount;

	/**
	 * 转卡费操作人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkTransferredPeople")
	@IndexedEmbedded(depth = 1)
	private User transferredPeople;

	/**
	 * 转卡费时间
	 */
	@Column
	@Field
	@Between
	private Date transferredTime;

	/**
	 * 退款申请（charge_depositrefundapply.pkDeposit）
	 */
	@OneToOne(mappedBy = "deposit", fetch = FetchType.LAZY)
	private DepositRefundApply depositRefundApply;

	/**
	 * Optimistic-lock counter; a status change saved from a stale copy fails rather than
	 * overwriting a concurrent one.
	 */
	@Version
	private Integer version;

	public Long getPkDeposit() {
		return pkDeposit;
	}

	public void setPkDeposit(Long pkDeposit) {
		this.pkDeposit = pkDeposit;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	/**
	 * A boxed Double that is null until set, so code that sums deposits has to handle null.
	 */
	public Double getRealDeposit() {
		return realDeposit;
	}

	public void setRealDeposit(Double realDeposit) {
		this.realDeposit = realDeposit;
	}

	public Date getChargeTime() {
		return chargeTime;
	}

	public void setChargeTime(Date chargeTime) {
		this.chargeTime = chargeTime;
	}

	public ChargeStatus getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(ChargeStatus chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public User getConfirm() {
		return confirm;
	}

	public void setConfirm(User confirm) {
		this.confirm = confirm;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public Double getTransferredAmount() {
		return transferredAmount;
	}

	public void setTransferredAmount(Double transferredAmount) {
		this.transferredAmount = transferredAmount;
	}

	public User getTransferredPeople() {
		return transferredPeople;
	}

	public void setTransferredPeople(User transferredPeople) {
		this.transferredPeople = transferredPeople;
	}

	public Date getTransferredTime() {
		return transferredTime;
	}

	public void setTransferredTime(Date transferredTime) {
		this.transferredTime = transferredTime;
	}

	/**
	 * Inverse side of the one-to-one: the refund application row holds the pkDeposit key, so
	 * setting this field alone persists nothing. The link is saved only when the
	 * DepositRefundApply side references this deposit.
	 */
	public DepositRefundApply getDepositRefundApply() {
		return depositRefundApply;
	}

	public void setDepositRefundApply(DepositRefundApply depositRefundApply) {
		this.depositRefundApply = depositRefundApply;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
