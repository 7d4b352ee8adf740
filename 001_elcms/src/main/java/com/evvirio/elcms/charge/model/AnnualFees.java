/*
 * Persists one service-fee record for a member signing over a beginDate to endDate period. It
 * holds the charge, payment-confirmation and invoicing data that follow, and is indexed for
 * full-text search. The status fields are independent of each other: chargeStatus tracks charging,
 * invoiceStatus tracks invoicing, and dataSource records how the row was created. The payer and
 * user links are lazy, so they must be loaded while a session is open. The class-level ordering
 * parameter names endDate descending, then the signing's room number.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.privilege.model.User;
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

import org.hibernate.search.annotations.Analyze;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Fields;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会员服务费
 */
@Entity
@Indexed
@Table(name = "charge_annualfees")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "endDate:desc,memberSigning.room.number") })
public class AnnualFees extends BaseModel {
	private static final long serialVersionUID = 2986469599411917124L;

	// Each constant carries a Chinese display label returned by getDisplay; JSON output goes
	// through EnumSerializer.
	@JsonSerialize(using = EnumSerializer.class)
	public enum ChargeStatus {
		/**
		 * Stored by constant name, so after a rename, rows holding the old name no longer map to a
		 * constant. Receiving is labelled as money that has reached the account, as distinct from
		 * Charged.
		 */
		UnCharge("未收费"), Charged("已收费"),Receiving("已到账");
		private ChargeStatus(String display) {
			this.display = display;
		}

		private String display;

		public String getDisplay() {
			return display;
		}
	}
	/** 发票状态 **/
	@JsonSerialize(using = EnumSerializer.class)
	public enum InvoiceStatus {
		/**
		 * Also stored by name in invoiceStatus, so the same renaming rule applies.
		 */
		UnInvoice("未开票"), Invoiced("已开票");
		private InvoiceStatus(String display) {
			this.display = display;
		}

		private String display;

		public String getDisplay() {
			return display;
		}
	}

	@JsonSerialize(using = EnumSerializer.class)
	public enum DataSource {
		/**
		 * Going by the labels, records whether the row was pushed automatically, pushed by hand,
		 * or filled in manually.
		 */
		SystemPush("后台推送"), ManualPush("手工推送"), Manual("手工填制");
		private DataSource(String display) {
			this.display = display;
		}

		private String display;

		public String getDisplay() {
			return display;
		}
	}

	// Database-generated key, also used as the search document id; it is null until the entity is
	// first saved.
	@Id
	@DocumentId
	@GeneratedValue
	@In
	private Long pkAnnualFees;

	// optional=false makes the signing mandatory. @IndexedEmbedded copies the signing's indexed
	// fields into this fee's search document.
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name="pkMemberSigning")
	@IndexedEmbedded
	@In
	private MemberSigning memberSigning;

	// Unlike memberSigning, the payer may be null.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkPayer")
	@IndexedEmbedded
	private Payer payer;
	// 开始时间
	@Column
	@Field
	@Between
	private Date beginDate;
	// 结束时间
	@Column
	@Fields({
			// endDate is indexed twice: once analyzed under its own name, and once unanalyzed as
			// endDate_forsort, the form Hibernate Search needs for sorting.
			@Field,
			@Field(name = "endDate_forsort", analyze = Analyze.NO) })
	@Between
	private Date endDate;
	// 应收服务费
	@Column
	@Field
	private Double dueAnnualFees;

	// 实收服务费
	@Column
	@Field
	private Double realAnnualFees;
	// 收费日期
	@Column
	@Field
	@Between
	private Date chargeTime;

	// 收费负责人
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkOperator")
	@IndexedEmbedded
	private User operator;
	
	
	// 收款时间
	@Column
	@Field
	private Date confirmTime;

	// 收款确认人
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkConfirm")
	@IndexedEmbedded
	private User confirm;
	
	// A wrapper Boolean, so the column can hold null as a third state besides true and false; the
	// same holds for refund.
	@Column
	private Boolean ifCreateNext;

	// 收费状态
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private ChargeStatus chargeStatus;
	// 收费周期
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private ChargeCycle chargeCycle;

	// 发票状态
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private InvoiceStatus invoiceStatus;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private DataSource dataSource;

	// 开据发票负责人
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkInvoice")
	@IndexedEmbedded
	private User invoice;

	// 开据发票时间
	@Column
	@Field
	private Date invoiceTime;

	// 开据发票金额
	@Column
	@Field
	private Double invoiceAmount;

    @Column
    @Field
    private Boolean refund;
	
	// Optimistic-lock counter managed by Hibernate. It is incremented on each update, and an
	// update carrying a stale version fails instead of overwriting a concurrent change.
	@Version
	private Integer version;

	public Long getPkAnnualFees() {
		return pkAnnualFees;
	}

	public void setPkAnnualFees(Long pkAnnualFees) {
		this.pkAnnualFees = pkAnnualFees;
	}

	public Payer getPayer() {
		return payer;
	}

	public void setPayer(Payer payer) {
		this.payer = payer;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Double getDueAnnualFees() {
		return dueAnnualFees;
	}

	public void setDueAnnualFees(Double dueAnnualFees) {
		this.dueAnnualFees = dueAnnualFees;
	}

	public Double getRealAnnualFees() {
		return realAnnualFees;
	}

	public void setRealAnnualFees(Double realAnnualFees) {
		this.realAnnualFees = realAnnualFees;
	}

	public Date getChargeTime() {
		return chargeTime;
	}

	public void setChargeTime(Date chargeTime) {
		this.chargeTime = chargeTime;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public User getConfirm() {
		return confirm;
	}

	public void setConfirm(User confirm) {
		this.confirm = confirm;
	}

	public User getInvoice() {
		return invoice;
	}

	public void setInvoice(User invoice) {
		this.invoice = invoice;
	}

	public Date getInvoiceTime() {
		return invoiceTime;
	}

	public void setInvoiceTime(Date invoiceTime) {
		this.invoiceTime = invoiceTime;
	}

	public Double getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(Double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public ChargeStatus getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(ChargeStatus chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public InvoiceStatus getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(InvoiceStatus invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	// Returns the stored wrapper; callers that unbox it must handle null.
	public Boolean getIfCreateNext() {
		return ifCreateNext;
	}

	public void setIfCreateNext(Boolean ifCreateNext) {
		this.ifCreateNext = ifCreateNext;
	}

	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}

	public ChargeCycle getChargeCycle() {
		return chargeCycle;
	}

	public void setChargeCycle(ChargeCycle chargeCycle) {
		this.chargeCycle = chargeCycle;
	}

    public Boolean getRefund() {
        return refund;
    }

    public void setRefund(Boolean refund) {
        this.refund = refund;
    }
}
