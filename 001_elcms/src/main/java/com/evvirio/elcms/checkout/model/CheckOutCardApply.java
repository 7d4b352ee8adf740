/*
 * Maps a check-out card application to table co_checkoutcardapply and to a Hibernate Search index.
 * Each application links a membership contract, the proposing person's details and the operator
 * who handled it. Besides plain accessors, it carries a nested workflow status enum whose
 * constants are stored by name. A version column lets Hibernate apply optimistic locking on every
 * update.
 */
package com.evvirio.elcms.checkout.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.system.model.ElcmsUser;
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

@Entity
@Table(name = "co_checkoutcardapply")
@Indexed
public class CheckOutCardApply extends BaseModel{

	private static final long serialVersionUID = 8054217705208315830L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCheckOutCardApply;

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMembershipContract")
	@IndexedEmbedded
	private MembershipContract membershipContract;
	
	@Column
	@Field
	private Boolean refunded;
	
	@Column
	@Field
	@Between
	private Date createDate;
	
	@Column
	@Field
	private Date checkOutCardDate;
	
	@Column(length = 1023)
	@Field
	private String checkOutCardReason;
	
	/**
	 * Stored as the constant's name because of EnumType.STRING, and written to the index through
	 * EnumBridge. If a FlowStatus constant is renamed, rows holding the old name no longer map to
	 * any constant when loaded.
	 */
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	private CheckOutCardApply.FlowStatus flowStatus;
	
	/**
	 * Not annotated for indexing, so proposer details cannot be searched through this entity,
	 * unlike membershipContract and operator.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	private PersonalInfo proposer;
	
	/**
	 * Many-to-one, so many applications may reference the same operator row through pkUser.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private ElcmsUser operator;
	
	/**
	 * Hibernate increments this on each update and rejects an update whose version no longer
	 * matches the row. Concurrent edits therefore fail instead of silently overwriting each other.
	 */
	@Version
	private Integer version;

	public PersonalInfo getProposer() {
		return proposer;
	}

	public void setProposer(PersonalInfo proposer) {
		this.proposer = proposer;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Boolean getRefunded() {
		return refunded;
	}

	public void setRefunded(Boolean refunded) {
		this.refunded = refunded;
	}

	public Long getPkCheckOutCardApply() {
		return pkCheckOutCardApply;
	}

	public void setPkCheckOutCardApply(Long pkCheckOutCardApply) {
		this.pkCheckOutCardApply = pkCheckOutCardApply;
	}

	public MembershipContract getMembershipContract() {
		return membershipContract;
	}

	public void setMembershipContract(MembershipContract membershipContract) {
		this.membershipContract = membershipContract;
	}

	public Date getCheckOutCardDate() {
		return checkOutCardDate;
	}

	public void setCheckOutCardDate(Date checkOutCardDate) {
		this.checkOutCardDate = checkOutCardDate;
	}

	public String getCheckOutCardReason() {
		return checkOutCardReason;
	}

	public void setCheckOutCardReason(String checkOutCardReason) {
		this.checkOutCardReason = checkOutCardReason;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	public ElcmsUser getOperator() {
		return operator;
	}

	public void setOperator(ElcmsUser operator) {
		this.operator = operator;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	@JsonSerialize(using = EnumSerializer.class)
	public enum FlowStatus {
		/**
		 * The strings are display labels returned by getDisplay. Persistence and the index use the
		 * constant names, so labels can change without touching stored data but names cannot.
		 */
		Submit("提交"), Approval("通过"), Reject("驳回"), Confirmed("已确认");

		private String display;

		private FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
}
