/*
 * Persistent recharge record: one top-up of a CardBalance, with its amount, date, document number,
 * payment way and data source. Rows map to consume_cardrecharge. Many recharges point to one
 * account through pkCardbalance, and this side owns the link that CardBalance.apps mirrors.
 * Records are indexed for search with the account embedded, and the date carries the project's
 * Between marker rather than a search field.
 */
package com.evvirio.elcms.consume.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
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
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 卡充值资料
 */
@Entity
@Table(name = "consume_cardrecharge")
@Indexed
public class CardRecharge extends BaseModel {
	private static final long serialVersionUID = 1153045602900922807L;

	/**
	 * How the recharge was paid, with a Chinese display label; it is serialized to JSON by
	 * EnumSerializer and indexed through EnumBridge.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum RechargeWay {
		Cash("现金"), 
		CreditCard("信用卡"), 
		CashCard("储蓄卡"), 
		Transfer("银行转账"), 
		Cheque("支票"), 
		Alipay("支付宝"), 
		Other("其他");

		private String display;
		RechargeWay(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}

	/**
	 * Where the recharge data came from. This enum and ConsumeSummary.DataSource are separate
	 * types that share a name, and Alipay here is a different constant from RechargeWay.Alipay.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum DataSource {
		Manual("手工录入"), 
		Finance("财务系统"), 
		Bank("银行"),
		Alipay("支付宝"),
		Other("其他");

		private String display;
		DataSource(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCardRecharge;// 主键
	/**
	 * Owning side of the account link: the pkCardbalance column is written from this field. Adding
	 * the recharge to CardBalance.apps without setting this field leaves the link unset.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCardbalance")
	@IndexedEmbedded
	private CardBalance cardBalance;//CardBalance
	/**
	 * Required document number of the recharge entry.
	 */
	@Column(nullable = false)
	@Field
	private String idCardNo;// 充值科目的单据号码
	@Column
	@Between
	private Date date;//充值日期
	/**
	 * Required amount; CardBalance.getTotalMoney adds these values up across an account's
	 * recharges.
	 */
	@Column(nullable = false)
	@Field
	private Float amounts;// 充值金额
	/**
	 * Stored by constant name; the same holds for dataSource below.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private RechargeWay rechargeWay;// 充值方式(现金，银行转账,信用卡 储蓄卡 支票 支付宝 其他)
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private DataSource dataSource;// 充值数据来源(手工 财务系统 银行 支付宝 其他)
	@Column(length = 1023)
	@Field
	private String description;
	/**
	 * Optimistic-locking counter kept by JPA.
	 */
	@Version
	private Integer version;// 运作序号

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


	public Long getPkCardRecharge() {
		return pkCardRecharge;
	}

	public void setPkCardRecharge(Long pkCardRecharge) {
		this.pkCardRecharge = pkCardRecharge;
	}

	public CardBalance getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(CardBalance cardBalance) {
		this.cardBalance = cardBalance;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public Float getAmounts() {
		return amounts;
	}

	public void setAmounts(Float amounts) {
		this.amounts = amounts;
	}

	public RechargeWay getRechargeWay() {
		return rechargeWay;
	}

	public void setRechargeWay(RechargeWay rechargeWay) {
		this.rechargeWay = rechargeWay;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

}
