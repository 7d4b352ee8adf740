/*
 * Persistent header of a consumption document: its number, date, total amount, data source and
 * payment mode, charged to one CardBalance account. Rows map to consume_summary and are indexed
 * with the account embedded. ConsumeDetail rows point back to this header, but no collection of
 * them is kept here. The enhancer path lists date first, then the card name reached through the
 * account and its contract.
 */
package com.evvirio.elcms.consume.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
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

@Entity
@Table(name = "consume_summary")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "date,cardBalance.membershipContract.membershipCard.name") })
public class ConsumeSummary extends BaseModel {
	private static final long serialVersionUID = -2508782075403003001L;

	// Where the document came from. This enum is separate from CardRecharge.DataSource even though
	// the name is the same.
	@JsonSerialize(using = EnumSerializer.class)
	public enum DataSource {
		Manual("手工录入"), 
		IPass("一卡通");

		private String display;
		DataSource(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}

	// Whether the amount was charged to the account's balance or to its credit; CardBalance keeps
	// both a balance and a creditLine/creditBalance pair for this.
	@JsonSerialize(using = EnumSerializer.class)
	public enum ModeOfPayment {
		Balance("余额支付"),
		Credit("信用支付");
		
		private String display;
		ModeOfPayment(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkConsumeSummary;// 主键
	@Column(nullable = false)
	@Field
	private String consumeNo;// 单据编号
	// Many documents can charge the same account; the link is lazy and joined on pkCardbalance.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCardbalance")
	@IndexedEmbedded
	private CardBalance cardBalance;// CardBalance
	// Unlike CardRecharge.date, this date is indexed with @Field as well as carrying the Between
	// marker.
	@Column
	@Between
	@Field
	private Date date;// 日期
	// Required amount of the whole document.
	@Column(nullable = false)
	@Field
	private Float amounts;// 金额
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private DataSource dataSource;// 数据来源(手工录入 一卡通)
	// The field name is all lower case, so the accessors are getModeofpayment/setModeofpayment,
	// and any property path must spell it modeofpayment.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ModeOfPayment modeofpayment;//付款方式 余额/信用支付
	@Column(length = 1023)
	@Field
	private String description;
	// Optimistic-locking counter kept by JPA.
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

	public CardBalance getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(CardBalance cardBalance) {
		this.cardBalance = cardBalance;
	}

	public Float getAmounts() {
		return amounts;
	}

	public void setAmounts(Float amounts) {
		this.amounts = amounts;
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
	
	public Long getPkConsumeSummary() {
		return pkConsumeSummary;
	}

	public void setPkConsumeSummary(Long pkConsumeSummary) {
		this.pkConsumeSummary = pkConsumeSummary;
	}

	public String getConsumeNo() {
		return consumeNo;
	}

	public void setConsumeNo(String consumeNo) {
		this.consumeNo = consumeNo;
	}

	public ModeOfPayment getModeofpayment() {
		return modeofpayment;
	}

	public void setModeofpayment(ModeOfPayment modeofpayment) {
		this.modeofpayment = modeofpayment;
	}


}
