/*
 * Persistent, full-text-indexed sales registration of a customer for one trial-stay batch, in
 * table cm_trylivesalereg. It holds notes on what was communicated, a reminder date, a
 * registration date, the operating user and a membership card. Customer, batch, card and operator
 * are embedded in its search document, so registrations can be found by their fields.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.Customer;
import com.evvirio.elcms.sale.model.MemberShipCard;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * A second row with the same pkTryLiveBatch and pkCustomer fails on flush with a constraint
 * violation, so each customer has at most one registration per batch; look up an existing one
 * before creating another.
 */
@SuppressWarnings("serial")
@Entity
@Table(name = "cm_trylivesalereg", uniqueConstraints = @UniqueConstraint(columnNames = {
		"pkTryLiveBatch", "pkCustomer" }))
@Indexed
public class TryLiveSaleReg extends BaseModel {

	private static final long serialVersionUID = 5298453051123512123L;
	
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkTryLiveSaleReg;
	
	// Lazy many-to-one through pkCustomer; together with the batch it forms the unique pair.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCustomer")	
	@IndexedEmbedded
	private Customer customer;
	
	// The batch's document itself embeds its product, so the product's fields also reach this
	// registration's index entry through nesting.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkTryLiveBatch")
	@IndexedEmbedded
	private TryLiveBatch tryLiveBatch;
	
	@Column(length = 1023)
	@Field
	private String communicateContent;
	
	// Unlike the text fields, neither this date nor saleRegDate is marked as a full-text search
	// field.
	@Column
	@Between
	private Date remindDate;
	
	// Despite the name this holds the card entity, not a key. Saving a registration also saves
	// the referenced card; deleting a registration leaves the card, which other records may
	// share.
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMembershipCard")
	@IndexedEmbedded
	@In
	private MemberShipCard pkMembershipCard;
	
	@Column(length = 1023)
	@Field
	private String description;
	
	@Column
	@Between
	private Date saleRegDate;
	
	// The join column is named operator, not pkUser as in the other user links here.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "operator")
	@IndexedEmbedded
	private User operator;

	public Long getPkTryLiveSaleReg() {
		return pkTryLiveSaleReg;
	}

	public void setPkTryLiveSaleReg(Long pkTryLiveSaleReg) {
		this.pkTryLiveSaleReg = pkTryLiveSaleReg;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public TryLiveBatch getTryLiveBatch() {
		return tryLiveBatch;
	}

	public void setTryLiveBatch(TryLiveBatch tryLiveBatch) {
		this.tryLiveBatch = tryLiveBatch;
	}

	public String getCommunicateContent() {
		return communicateContent;
	}

	public void setCommunicateContent(String communicateContent) {
		this.communicateContent = communicateContent;
	}

	public Date getRemindDate() {
		return remindDate;
	}

	public void setRemindDate(Date remindDate) {
		this.remindDate = remindDate;
	}

	public MemberShipCard getPkMembershipCard() {
		return pkMembershipCard;
	}

	public void setPkMembershipCard(MemberShipCard pkMembershipCard) {
		this.pkMembershipCard = pkMembershipCard;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getSaleRegDate() {
		return saleRegDate;
	}

	public void setSaleRegDate(Date saleRegDate) {
		this.saleRegDate = saleRegDate;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}
	
}
