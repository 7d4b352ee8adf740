/*
 * Maps a membership withdrawal request to sale_bowoutmembershipcontract and indexes it for
 * full-text search. Each request points at one MembershipContract and one PersonalCardowner
 * through foreign keys held in this table, and records who filed it, the apply date and the actual
 * withdrawal date. Its progress is kept in a FlowStatus stored by constant name, so renaming a
 * constant leaves existing rows unreadable. The flag and fee fields are wrapper types, so null
 * stands for a value not yet set. Every association loads lazily and must be read while the
 * persistence session is open.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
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
 * 
 * @ClassName: BowOutMembershipContract
 * @Description: 退会合同。关联已存在的有效的合同
 * 
 */
@Entity
@Table(name = "sale_bowoutmembershipcontract")
@Indexed
public class BowOutMembershipContract extends BaseModel {

	private static final long serialVersionUID = -8515176246890869067L;

	/**
	 * Generated on first persist and reused as the search document id, so a new instance has a
	 * null key until it is saved.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkBowOutMembershipContract;

	/**
	 * 需要退会的合同。通过合同能找到客户和身份证持卡人（退会手续费的主体）。
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@In
	@JoinColumn(name = "pkMembershipContract")
	@IndexedEmbedded
	private MembershipContract membershipContract;

	/**
	 * 退会申请日期
	 */
	@Column
	@Field
	@Between
	private Date applyDate;

	/**
	 * 实际退会日期
	 */
	@Column
	@Field
	@Between
	private Date bowOutDate;

	/**
	 * 身份持卡人。
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@In
	@JoinColumn(name = "pkPersonalCardowner")
	@IndexedEmbedded
	private PersonalCardowner personalCardowner;

	/**
	 * 退会原因
	 */
	@Column(length = 1023)
	private String bowOutReason;

	/**
	 * 退会申办人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "operator")
	@IndexedEmbedded(depth = 1)
	private User operator;

	/**
	 * 状态，草稿，申请。
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	@JsonSerialize(using = EnumSerializer.class)
	private FlowStatus flowStatus;

	/**
	 * 是否退会
	 */
	@Column
	@Field
	private Boolean bowOutConfrim;

	/**
	 * 退会是否要运费
	 */
	@Column
	@Field
	private Boolean bowOutShipFees;

	/**
	 * 退会手续费
	 */
	@Column
	@Field
	private Double bowOutFees;

	/**
	 * Optimistic lock counter; a flush carrying an outdated value fails instead of silently
	 * overwriting a concurrent change.
	 */
	@Version
	private Integer version;

	public Long getPkBowOutMembershipContract() {
		return pkBowOutMembershipContract;
	}

	public void setPkBowOutMembershipContract(Long pkBowOutMembershipContract) {
		this.pkBowOutMembershipContract = pkBowOutMembershipContract;
	}

	/**
	 * The contract is a lazy one-to-one, so this may return an uninitialised proxy that loads on
	 * first use and fails once the session has closed; getPersonalCardowner behaves the same way.
	 */
	public MembershipContract getMembershipContract() {
		return membershipContract;
	}

	public void setMembershipContract(MembershipContract membershipContract) {
		this.membershipContract = membershipContract;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public Date getBowOutDate() {
		return bowOutDate;
	}

	public void setBowOutDate(Date bowOutDate) {
		this.bowOutDate = bowOutDate;
	}

	public PersonalCardowner getPersonalCardowner() {
		return personalCardowner;
	}

	public void setPersonalCardowner(PersonalCardowner personalCardowner) {
		this.personalCardowner = personalCardowner;
	}

	public String getBowOutReason() {
		return bowOutReason;
	}

	public void setBowOutReason(String bowOutReason) {
		this.bowOutReason = bowOutReason;
	}

	/**
	 * The operator is embedded in the index only to depth 1, so the user's own indexed fields are
	 * searchable through this record, but not the fields of that user's associations.
	 */
	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	/**
	 * May return null when no decision has been recorded; unboxing the result straight into a
	 * boolean then throws NullPointerException.
	 */
	public Boolean getBowOutConfrim() {
		return bowOutConfrim;
	}

	public void setBowOutConfrim(Boolean bowOutConfrim) {
		this.bowOutConfrim = bowOutConfrim;
	}

	public Boolean getBowOutShipFees() {
		return bowOutShipFees;
	}

	public void setBowOutShipFees(Boolean bowOutShipFees) {
		this.bowOutShipFees = bowOutShipFees;
	}

	/**
	 * Nullable Double: null means no fee has been entered, which is different from 0.0. Being a
	 * double, the amount is subject to binary rounding.
	 */
	public Double getBowOutFees() {
		return bowOutFees;
	}

	public void setBowOutFees(Double bowOutFees) {
		this.bowOutFees = bowOutFees;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
