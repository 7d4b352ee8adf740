/*
 * Persistent, search-indexed record of one invoice issued against a MemberShipContractFees: its
 * status, fees and amount, when it was issued and by whom. Many such rows can share one fees
 * record through the pkMembershipContractInvoiceIt join column. The status is the nested
 * InvoiceStatus stored by constant name, and the version column guards concurrent updates.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name="charge_membershipcontractinvoicedetail")
@CriteriaEnhancers(criteriaEnhancers = {@CriteriaEnhancer(impl=OrderCriteriaEnhancer.class)})
public class MemberShipContractInvoiceDetail extends BaseModel{
	
	private static final long serialVersionUID = 6265472038672488800L;
	
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkMemberShipContractInvoiceDetail;
	
	// Lazy, so the fees record loads on first access and needs an open session at that moment.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMembershipContractInvoiceIt")
	private MemberShipContractFees memberShipContractFees;
		

	// Stored as the constant name, so renaming UnInvoiced or Invoiced leaves existing rows that no
	// longer map to a constant; EnumBridge gives the indexed form.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
 	private InvoiceStatus invoiceStatus;
	
	// Indexed, unlike invoiceAmount, which is a plain column; the two are independent values and
	// nothing here computes one from the other.
	@Column
	@Field
	private Double invoiceFees;

	// 开票金额: the column the monthly summary of MemberShipContractFeesDaoHibernate sums
	@Column
	private Double invoiceAmount;
	
	@Column
	@Field
	private Date invoiceTime;

	
	// depth=1 embeds only the invoicer's own indexed fields, not the User's associations.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkInvoicer")
	@IndexedEmbedded(depth=1)
	private User invoicer;
	
	// Optimistic lock counter; an update carrying an older value fails instead of overwriting.
	@Version
	private Integer version;
	
	
	// Jackson writes this enum through EnumSerializer, and getDisplay returns each constant's
	// label.
	@JsonSerialize(using = EnumSerializer.class)
	public enum InvoiceStatus {
		UnInvoiced("未开票"), 
		Invoiced("已开票");
		
		private String display;
		private InvoiceStatus(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}

	public Long getPkMemberShipContractInvoiceDetail() {
		return pkMemberShipContractInvoiceDetail;
	}

	public void setPkMemberShipContractInvoiceDetail(Long pkMemberShipContractInvoiceDetail) {
		this.pkMemberShipContractInvoiceDetail = pkMemberShipContractInvoiceDetail;
	}

	public MemberShipContractFees getMemberShipContractFees() {
		return memberShipContractFees;
	}

	public void setMemberShipContractFees(MemberShipContractFees memberShipContractFees) {
		this.memberShipContractFees = memberShipContractFees;
	}

	public InvoiceStatus getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(InvoiceStatus invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public Double getInvoiceFees() {
		return invoiceFees;
	}

	public void setInvoiceFees(Double invoiceFees) {
		this.invoiceFees = invoiceFees;
	}

	public Date getInvoiceTime() {
		return invoiceTime;
	}

	public void setInvoiceTime(Date invoiceTime) {
		this.invoiceTime = invoiceTime;
	}

	public User getInvoicer() {
		return invoicer;
	}

	public void setInvoicer(User invoicer) {
		this.invoicer = invoicer;
	}

	public Integer getVersion() {
		return version;
	}


	public void setVersion(Integer version) {
		this.version = version;
	}
	public Double getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(Double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

}
