/*
 * Holds the fee and invoicing state of one membership contract in charge_membershipcontractfees:
 * payment way, bank, provident-fund and commercial-loan amounts, a charge status and an invoice
 * status. The entity owns its payment-detail and invoice-detail rows, which point back through
 * their memberShipContractFees property. Because of cascading and orphan removal, adding to or
 * removing from those sets is enough to insert or delete rows. An optional refund record is
 * reached the same way but is not cascaded, so it must be saved on its own. Criteria queries on
 * this entity are registered with OrderCriteriaEnhancer at class level.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会籍合同费用
 */
@Entity
@Indexed
@Table(name = "charge_membershipcontractfees")
@CriteriaEnhancers(criteriaEnhancers = {@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class)})
public class MemberShipContractFees extends BaseModel {

    private static final long serialVersionUID = 2986469599411917124L;

    // Generated id, also the search document id; it carries the In annotation, as do the contract
    // link and both status fields.
    @Id
    @In
    @DocumentId
    @GeneratedValue
    private Long pkMembershipContractFees;

    // 会籍合同
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMembershipContract")
    @IndexedEmbedded
    @In
    private MembershipContract memberShipContract;

    // Payment mode reuses MemberShipContractFeesDetail.ChargeMode; it is stored by constant name
    // and indexed through EnumBridge, so renaming a constant there breaks rows here too.
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private MemberShipContractFeesDetail.ChargeMode paymentWay;
    // 银行
    @Column
    @Field
    private String bank;
    // 公积金
    @Column
    private Double providentFund;
    // 商贷
    @Column
    private Double commercial;
    // 收费状态
    @In
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ChargeStatus chargeStatus;
    // 开票状态
    @In
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private InvoiceStatus invoiceStatus;


    // 收费明细
    @OneToMany(mappedBy = "memberShipContractFees", cascade = CascadeType.ALL, orphanRemoval = true)
    @IndexedEmbedded
    @OrderBy("chargeTime")
    private Set<MemberShipContractFeesDetail> feesdetails;

    // 开票明细
    @OneToMany(mappedBy = "memberShipContractFees", cascade = CascadeType.ALL, orphanRemoval = true)
    @IndexedEmbedded
    @OrderBy("invoiceTime")
    private Set<MemberShipContractInvoiceDetail> invoicedetails;

    // 退费
    @OneToOne(mappedBy = "memberShipContractFees", fetch = FetchType.LAZY)
    @IndexedEmbedded
    @OrderBy("refundTime")
    private MemberShipContractFeesRefund memberShipContractFeesRefund;

    // Optimistic lock counter for the whole fee row: if two sessions change statuses concurrently,
    // the later flush fails instead of overwriting.
    @Version
    private Integer version;

    // Three charge stages stored by name: UnCharge, Charging and Payup. Nothing in this class
    // moves a row between them, so callers set the stage explicitly.
    @JsonSerialize(using = EnumSerializer.class)
    public enum ChargeStatus {
        UnCharge("未收费"), Charging("收费中"), Payup("已缴清");

        private String display;

        ChargeStatus(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    // Three invoicing stages stored by name: UnInvoiced, Invoicing and Invoiced; like charge
    // status, callers set them explicitly.
    @JsonSerialize(using = EnumSerializer.class)
    public enum InvoiceStatus {
        UnInvoiced("未开票"), Invoicing("开票中"), Invoiced("已开完");

        private String display;

        InvoiceStatus(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    public Long getPkMembershipContractFees() {
        return pkMembershipContractFees;
    }

    public void setPkMembershipContractFees(Long pkMembershipContractFees) {
        this.pkMembershipContractFees = pkMembershipContractFees;
    }

    public MembershipContract getMemberShipContract() {
        return memberShipContract;
    }

    public void setMemberShipContract(MembershipContract memberShipContract) {
        this.memberShipContract = memberShipContract;
    }

    public ChargeStatus getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(ChargeStatus chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    // Details load in chargeTime order. With orphanRemoval, removing an element from this set
    // deletes that detail row at flush, and Hibernate expects the same collection instance to be
    // changed in place rather than replaced.
    public Set<MemberShipContractFeesDetail> getFeesdetails() {
        return feesdetails;
    }

    public void setFeesdetails(Set<MemberShipContractFeesDetail> feesdetails) {
        this.feesdetails = feesdetails;
    }

    // Invoice details load in invoiceTime order and follow the same orphan-removal rule as the
    // payment details: removing an element deletes its row.
    public Set<MemberShipContractInvoiceDetail> getInvoicedetails() {
        return invoicedetails;
    }

    public void setInvoicedetails(Set<MemberShipContractInvoiceDetail> invoicedetails) {
        this.invoicedetails = invoicedetails;
    }

    // Inverse side of a lazy one-to-one: the refund row holds the foreign key, so setting it here
    // alone does not link them in the database; the refund's own memberShipContractFees property
    // must be set too.
    public MemberShipContractFeesRefund getMemberShipContractFeesRefund() {
        return memberShipContractFeesRefund;
    }

    public void setMemberShipContractFeesRefund(MemberShipContractFeesRefund memberShipContractFeesRefund) {
        this.memberShipContractFeesRefund = memberShipContractFeesRefund;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public InvoiceStatus getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(InvoiceStatus invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public MemberShipContractFeesDetail.ChargeMode getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(MemberShipContractFeesDetail.ChargeMode paymentWay) {
        this.paymentWay = paymentWay;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    // Nullable Double amount; unboxing null for arithmetic throws NullPointerException.
    public Double getProvidentFund() {
        return providentFund;
    }

    public void setProvidentFund(Double providentFund) {
        this.providentFund = providentFund;
    }

    // Nullable Double amount, handled the same way as providentFund when doing arithmetic.
    public Double getCommercial() {
        return commercial;
    }

    public void setCommercial(Double commercial) {
        this.commercial = commercial;
    }
}
