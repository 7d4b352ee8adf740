/*
 * Maps one row of table ci_movehouse to a Hibernate entity indexed by Hibernate Search. It records
 * an address and a move date, request and confirmation flags for sendCar and moveHouse, and
 * company and driver details. It also holds a description, the dispose user and date, a confirming
 * user and a CheckStatus. Hibernate uses field access because @Id is on a field, so the accessors
 * serve only application code. Of its own columns only description and status are indexed as
 * fields, and the two users add their indexed fields through embedding.
 */
package com.evvirio.elcms.checkin.model;

import com.evvirio.elcms.checkin.model.CheckInImplement.CheckStatus;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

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
@Table(name = "ci_movehouse")
@Indexed
public class CheckInMoveHouse extends BaseModel {

	private static final long serialVersionUID = -7322554477853807061L;
	/**
	 * Generated on persist and reused as the search document id; setting it on a new instance
	 * makes persist reject the object as detached.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCIMovehouse;
	@Column
	private String address;
	@Column
	private java.util.Date moveHouseDate;
	/**
	 * Each request flag pairs with a confirm flag, but the setters are independent, so any mix of
	 * null, true and false can be stored.
	 */
	@Column
	private Boolean sendCar;
	@Column
	private Boolean sendCarConfirm;
	@Column
	private Boolean moveHouse;
	@Column
	private Boolean moveHouseConfirm;
	@Column
	private String corpName;
	@Column
	private String driverName;
	@Column
	private String driverPhone;
	@Column(length = 1023)
	@Field
	private String description;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "disposeUser")
	@IndexedEmbedded(depth = 1)
	private User disposeUser;
	@Column
	private java.util.Date disposeDate;
	
	/**
	 * Joined on column pkConfirmUser rather than a column named after the field; unlike
	 * disposeUser, it has no date field beside it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkConfirmUser")
	@IndexedEmbedded(depth = 1)
	private User confirmUser;
	
	/**
	 * Stored by constant name, so a renamed CheckStatus constant breaks loading of older rows;
	 * EnumBridge produces the indexed value.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private CheckStatus status;
	
	/**
	 * Optimistic lock counter: Hibernate increments it on each update and rejects an update from a
	 * copy whose value is out of date.
	 */
	@Version
	private Integer version;

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getPkCIMovehouse() {
		return pkCIMovehouse;
	}

	public void setPkCIMovehouse(Long pkCIMovehouse) {
		this.pkCIMovehouse = pkCIMovehouse;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public java.util.Date getMoveHouseDate() {
		return moveHouseDate;
	}

	public void setMoveHouseDate(java.util.Date moveHouseDate) {
		this.moveHouseDate = moveHouseDate;
	}

	public Boolean getSendCar() {
		return sendCar;
	}

	public void setSendCar(Boolean sendCar) {
		this.sendCar = sendCar;
	}

	public Boolean getSendCarConfirm() {
		return sendCarConfirm;
	}

	public void setSendCarConfirm(Boolean sendCarConfirm) {
		this.sendCarConfirm = sendCarConfirm;
	}

	public Boolean getMoveHouse() {
		return moveHouse;
	}

	public void setMoveHouse(Boolean moveHouse) {
		this.moveHouse = moveHouse;
	}

	public Boolean getMoveHouseConfirm() {
		return moveHouseConfirm;
	}

	public void setMoveHouseConfirm(Boolean moveHouseConfirm) {
		this.moveHouseConfirm = moveHouseConfirm;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getDisposeUser() {
		return disposeUser;
	}

	public void setDisposeUser(User disposeUser) {
		this.disposeUser = disposeUser;
	}

	public java.util.Date getDisposeDate() {
		return disposeDate;
	}

	public void setDisposeDate(java.util.Date disposeDate) {
		this.disposeDate = disposeDate;
	}

	public User getConfirmUser() {
		return confirmUser;
	}

	public void setConfirmUser(User confirmUser) {
		this.confirmUser = confirmUser;
	}

	public CheckStatus getStatus() {
		return status;
	}

	public void setStatus(CheckStatus status) {
		this.status = status;
	}
	
}
