/*
 * Persistent record of an annual-fee carry-over for one member signing. It links to the signing
 * and, through the charge_fees_transfer join table, to the AnnualFees rows that produced it. It
 * holds the charged and carried-over amounts, the covered period, and the operator and confirmer.
 * Hibernate Search indexes it and embeds fields of the signing, fees and users so searches can
 * match on them. Two nested enums record whether the carry-over was confirmed and whether it was
 * made automatically or by hand. A @Version counter guards concurrent edits.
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
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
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
 * 年费结转表
 *
 */
@Entity
@Indexed
@Table(name = "charge_annualfeestransfer")
@CriteriaEnhancers(criteriaEnhancers = 
				   @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "transferTime:desc"))
public class AnnualFeesTransfer extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Generated key, also used as the search document id; it stays null until the entity is first
	 * persisted.
	 */
	@Id
	@DocumentId
	@GeneratedValue
	@In
    private Long pkAnnualFeesTransfer;  //主键
	
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMemberSigning")
    @IndexedEmbedded
    private MemberSigning memberSigning;  //会员签约

    /**
     * Unidirectional one-to-many through join table charge_fees_transfer, pairing
     * pkAnnualFeesTransfer with pkAnnualFees, so each AnnualFees belongs to at most one transfer.
     * No cascade is set, so the fees must already be persisted when this set is saved.
     */
    @OneToMany
    @JoinTable(name = "charge_fees_transfer", joinColumns = {
      @JoinColumn(name = "pkAnnualFeesTransfer")}, inverseJoinColumns = {
      @JoinColumn(name = "pkAnnualFees")})
	@IndexedEmbedded
	private Set<AnnualFees> annualfees;    //产生这笔结转的年费对象
	
	@Column
	@Field
	private Double chargedAnnualFees;  //已核销年费
	
	/**
	 * Reuses AnnualFees.ChargeStatus and stores the constant name, so renaming a constant in that
	 * enum leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Field
    @FieldBridge(impl = EnumBridge.class)
	@In
	private AnnualFees.ChargeStatus chargeStatus;  //核销状态
	
	@Column
	@Field
	@Between
	private Date beginDate;  //起始时间
	
	@Column
	@Field
	@Between
	private Date endDate;  //结束时间
	
	@Column
	@Field
	@Between
	private Double transferFees;  //结转费用(超缴)
	
	/**
	 * Indexed twice: analyzed under its own name, and unanalyzed under endDate_forsort, which is
	 * the form usable for sorting. The class-level enhancer parameter transferTime:desc names this
	 * field.
	 */
	@Column
	@Fields({
		@Field,
		@Field(name = "endDate_forsort",
			   analyze = Analyze.NO)
	})
	@Between
	private Date transferTime;  //结转时间
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkOperator")
    @IndexedEmbedded
    private User operator;  //操作者
	
	@Enumerated(EnumType.STRING)
	@Field
    @FieldBridge(impl = EnumBridge.class)
	private TransferStatus transferStatus;  //结转状态
	
	@Column(length=1023)
	@Field
	private String description;  //描述
	
	@Column
	@Field
	private Date confirmTime;  //确认时间
	
	/**
	 * Stored by constant name, like the other enums here.
	 */
	@Enumerated(EnumType.STRING)
	@In
	@FieldBridge(impl = EnumBridge.class)
	private CreateType createType;  //创建类型
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkConfirm")
    @IndexedEmbedded
    private User confirm;  //确认者
	
    /**
     * JPA optimistic lock: it is incremented on each update, and an update carrying a stale value
     * fails instead of overwriting a newer change.
     */
    @Version
    private Integer version;

    /**
     * Confirmation state of the transfer, each constant carrying a display label; persistence uses
     * the constant name, so constants must not be renamed once rows exist.
     */
    @JsonSerialize(using = EnumSerializer.class)
	public enum TransferStatus {
		
		UnConfirm("待确认"), Confirmed("已确认");
		
		private String display;
		
		TransferStatus(String display){
			this.display = display;
		}
		
		public String getDisplay() {
			return display;
		}
	}
	
    /**
     * Origin of the transfer, Automatic or Handwork, each with a display label; Jackson writes it
     * through EnumSerializer instead of its default enum handling.
     */
    @JsonSerialize(using = EnumSerializer.class)
	public enum CreateType{
		
		Automatic("自动"), Handwork("手工");
		
		private String display;
		
		CreateType(String display){
			this.display = display;
		}
		
		public String getDisplay() {
			return display;
		}
	}
    

	public Long getPkAnnualFeesTransfer() {
		return pkAnnualFeesTransfer;
	}

	public void setPkAnnualFeesTransfer(Long pkAnnualFeesTransfer) {
		this.pkAnnualFeesTransfer = pkAnnualFeesTransfer;
	}

	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}

	public Set<AnnualFees> getAnnualfees() {
		return annualfees;
	}

	public void setAnnualfees(Set<AnnualFees> annualfees) {
		this.annualfees = annualfees;
	}

	public Double getChargedAnnualFees() {
		return chargedAnnualFees;
	}

	public void setChargedAnnualFees(Double chargedAnnualFees) {
		this.chargedAnnualFees = chargedAnnualFees;
	}

	public AnnualFees.ChargeStatus getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(AnnualFees.ChargeStatus chargeStatus) {
		this.chargeStatus = chargeStatus;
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

	public Double getTransferFees() {
		return transferFees;
	}

	public void setTransferFees(Double transferFees) {
		this.transferFees = transferFees;
	}

	public Date getTransferTime() {
		return transferTime;
	}

	public void setTransferTime(Date transferTime) {
		this.transferTime = transferTime;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public TransferStatus getTransferStatus() {
		return transferStatus;
	}

	public void setTransferStatus(TransferStatus transferStatus) {
		this.transferStatus = transferStatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public CreateType getCreateType() {
		return createType;
	}

	public void setCreateType(CreateType createType) {
		this.createType = createType;
	}

}
