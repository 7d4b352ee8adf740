/*
 * Persists a refund request against one AnnualFees record. It holds the amount deducted or
 * returned, the reason, the linked personal information, the approval flow status and the handling
 * user. flowStatus and refundConfrim are separate fields, so approval state and refund
 * confirmation are stored independently. annualFeesRefundFrom records which kind of event produced
 * the request. The entity is indexed for full-text search, and reason and description are declared
 * with length 1023.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.fp.model.FlowStatus;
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会员服务费退款
 */
@Entity
@Indexed
@Table(name = "charge_annualfeesrefund")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class AnnualFeesRefund extends BaseModel {
	private static final long serialVersionUID = 2986469599411917124L;
	// Generated key, also used as the search document id; it is null before the first save.
	@Id
	@DocumentId
	@GeneratedValue
	@In
	private Long pkAnnualFeesRefund;

	// The fee being refunded, joined on pkAnnualFees and loaded lazily; its indexed fields become
	// searchable from the refund.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkAnnualFees")
	@IndexedEmbedded
	private AnnualFees annualFees;

	// 历史费用减扣 ,注： 多退少补为负数
	@Column
	@Field
	private Double annualCheckOutFee;

	// 申请时间
	@Column
	@Field
	@Between
	private Date createDate;

	// 退款理由
	@Column(length = 1023)
	private String refundReason;

	// 备注
	@Column(length = 1023)
	private String description;

	// 关联的个人信息
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkPersonalInfo")
	private PersonalInfo personalInfo;

	// 流程状态
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	@JsonSerialize(using = EnumSerializer.class)
	private FlowStatus flowStatus;

	// 操作人
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkUser")
	private User user;
	
	// Stored by constant name, so renaming an AnnualFeesRefundFrom constant stops existing rows
	// from mapping back to it.
	@Column
	@Enumerated(EnumType.STRING)
	private AnnualFeesRefundFrom annualFeesRefundFrom;
	// 退款确认
	@Column
	@Field
	private Boolean refundConfrim;

	// Hibernate increments this on every update and rejects an update made from an outdated copy,
	// so concurrent edits of one request cannot silently overwrite each other.
	@Version
	private Integer version;

	public Long getPkAnnualFeesRefund() {
		return pkAnnualFeesRefund;
	}

	public void setPkAnnualFeesRefund(Long pkAnnualFeesRefund) {
		this.pkAnnualFeesRefund = pkAnnualFeesRefund;
	}

	public AnnualFees getAnnualFees() {
		return annualFees;
	}

	public void setAnnualFees(AnnualFees annualFees) {
		this.annualFees = annualFees;
	}

	public Double getAnnualCheckOutFee() {
		return annualCheckOutFee;
	}

	public void setAnnualCheckOutFee(Double annualCheckOutFee) {
		this.annualCheckOutFee = annualCheckOutFee;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	// Returns the stored wrapper, which may be null; unbox with a null check.
	public Boolean getRefundConfrim() {
		return refundConfrim;
	}

	public void setRefundConfrim(Boolean refundConfrim) {
		this.refundConfrim = refundConfrim;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public AnnualFeesRefundFrom getAnnualFeesRefundFrom() {
		return annualFeesRefundFrom;
	}

	public void setAnnualFeesRefundFrom(AnnualFeesRefundFrom annualFeesRefundFrom) {
		this.annualFeesRefundFrom = annualFeesRefundFrom;
	}


	// Origin of a refund request; each constant has a Chinese display label, and JSON output goes
	// through EnumSerializer.
	@JsonSerialize(using = EnumSerializer.class)
	public enum AnnualFeesRefundFrom {
	    /**
	     * By their labels: service-fee carry-over, room check-out, moving out of residence, and
	     * manual entry.
	     */
	    Transfer("服务费结转"),CheckOurRoom("退房"), CheckOutLiving("退住"), Manual("手工");
	    private AnnualFeesRefundFrom(String display) {
	        this.display = display;
	    }
	
	    private String display;
	
	    public String getDisplay() {
	        return display;
	    }
	}
}
