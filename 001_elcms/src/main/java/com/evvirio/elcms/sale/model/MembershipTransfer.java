/*
 * Records one move of a membership from a previous contract to a new contract, typed as a transfer
 * or a room change, together with a fee, a date and a reason. Both contracts are lazy one-to-one
 * links. The table allows each (previousContract, newContract) pair only once. Hibernate Search
 * indexes the record with both contracts' fields embedded, and a @Version counter guards
 * concurrent updates.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * The unique constraint covers the two join columns together, so a second transfer row linking the
 * same two contracts is rejected. The criteria enhancer is given "transferDate:desc" as its
 * parameter.
 */
@Entity
@Table(name = "sale_membershiptransfer",
		uniqueConstraints = { @UniqueConstraint(columnNames = { "previousContract", "newContract" }) })
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "transferDate:desc") })
public class MembershipTransfer extends BaseModel {

	private static final long serialVersionUID = -1663196586679636843L;

	// The transferType field stores these constants by name, so renaming one breaks existing rows.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum TransferType {
		Transfer("转让"),
		RoomChange("换房");

		private String display;

		TransferType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	// Generated key that also serves as the Hibernate Search document id.
	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkMembershipTransfer;

	// Link to the contract being given up. It has no cascade, so both contracts must be persisted
	// before this record is flushed. Because it loads lazily, it needs an open session to read.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "previousContract")
	@IndexedEmbedded
	private MembershipContract previousContract;

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "newContract")
	@IndexedEmbedded
	private MembershipContract newContract;

	// Stored as a nullable Double; nothing here requires a fee.
	@Column
	@Field
	private Double transferFee;

	@Column
	@Field
	@Between
	private Date transferDate;

	@Column(length = 1023, unique = true)
	@Field
	private String transferReason;

	// Enum names are stored as strings and indexed through EnumBridge.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private TransferType transferType;

	// Optimistic-lock counter that Hibernate checks and increments on every update.
	@Version
	private Integer version;

	public Long getPkMembershipTransfer() {
		return pkMembershipTransfer;
	}

	public void setPkMembershipTransfer(Long pkMembershipTransfer) {
		this.pkMembershipTransfer = pkMembershipTransfer;
	}

	public MembershipContract getPreviousContract() {
		return previousContract;
	}

	public void setPreviousContract(MembershipContract previousContract) {
		this.previousContract = previousContract;
	}

	public MembershipContract getNewContract() {
		return newContract;
	}

	public void setNewContract(MembershipContract newContract) {
		this.newContract = newContract;
	}

	public Double getTransferFee() {
		return transferFee;
	}

	public void setTransferFee(Double transferFee) {
		this.transferFee = transferFee;
	}

	public Date getTransferDate() {
		return transferDate;
	}

	public void setTransferDate(Date transferDate) {
		this.transferDate = transferDate;
	}

	public String getTransferReason() {
		return transferReason;
	}

	public void setTransferReason(String transferReason) {
		this.transferReason = transferReason;
	}

	public TransferType getTransferType() {
		return transferType;
	}

	public void setTransferType(TransferType transferType) {
		this.transferType = transferType;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
