/*
 * Maps one row of table ci_roomconfig to a Hibernate entity indexed by Hibernate Search. It stores
 * four items (individuDemand, bedding, fitmentPosi, keyNumber), each with its own Boolean confirm
 * flag, plus a description, a CheckStatus, and a user and a date for each of the dispose and
 * acceptance steps. Hibernate reads and writes the fields directly because @Id is on a field, so
 * the accessors have no persistence role. Of its own columns only description and status are
 * indexed as searchable fields, and the version column gives updates optimistic locking.
 */
package com.evvirio.elcms.checkin.model;

import com.evvirio.elcms.checkin.model.CheckInImplement.CheckStatus;
import com.evvirio.elcms.core.dao.annotation.In;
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
@Table(name = "ci_roomconfig")
@Indexed
public class CheckInRoomConfig extends BaseModel{

	private static final long serialVersionUID = 7748401861144515486L;
	/**
	 * Null until persisted; the generated value doubles as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCIRoomConfig;
	@Column
	private String individuDemand;
	/**
	 * Each value column is followed by its own confirm flag; the setters are independent, so a
	 * confirm may be stored with a null value beside it.
	 */
	@Column
	private Boolean individuDemandConfirm;
	/**
	 * Integer wrapper with no range check here: null, zero and negative counts are all accepted
	 * and stored.
	 */
	@Column
	private Integer bedding;
	@Column
	private Boolean beddingConfirm;
	@Column
	private String fitmentPosi;
	@Column
	private Boolean fitmentPosiConfirm;
	@Column
	private Integer keyNumber;
	@Column
	private Boolean keyNumberConfirm;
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
	 * Stays a lazy proxy until first access inside a session; depth 1 embeds only this user's own
	 * indexed fields into the room config's search document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acceptanceUser")
	@IndexedEmbedded(depth = 1)
	private User acceptanceUser;
	
	@Column
	private Date acceptanceDate;
	
	/**
	 * Stored as the constant name; renaming a constant breaks loading of old rows, while
	 * reordering does not.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private CheckStatus status;
	
	/**
	 * Hibernate increments this on each update and rejects writes from stale copies.
	 */
	@Version
	private Integer version;

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getPkCIRoomConfig() {
		return pkCIRoomConfig;
	}

	public void setPkCIRoomConfig(Long pkCIRoomConfig) {
		this.pkCIRoomConfig = pkCIRoomConfig;
	}

	public String getIndividuDemand() {
		return individuDemand;
	}

	public void setIndividuDemand(String individuDemand) {
		this.individuDemand = individuDemand;
	}

	public Boolean getIndividuDemandConfirm() {
		return individuDemandConfirm;
	}

	public void setIndividuDemandConfirm(Boolean individuDemandConfirm) {
		this.individuDemandConfirm = individuDemandConfirm;
	}

	public Integer getBedding() {
		return bedding;
	}

	public void setBedding(Integer bedding) {
		this.bedding = bedding;
	}

	public Boolean getBeddingConfirm() {
		return beddingConfirm;
	}

	public void setBeddingConfirm(Boolean beddingConfirm) {
		this.beddingConfirm = beddingConfirm;
	}

	public String getFitmentPosi() {
		return fitmentPosi;
	}

	public void setFitmentPosi(String fitmentPosi) {
		this.fitmentPosi = fitmentPosi;
	}

	public Boolean getFitmentPosiConfirm() {
		return fitmentPosiConfirm;
	}

	public void setFitmentPosiConfirm(Boolean fitmentPosiConfirm) {
		this.fitmentPosiConfirm = fitmentPosiConfirm;
	}

	public Integer getKeyNumber() {
		return keyNumber;
	}

	public void setKeyNumber(Integer keyNumber) {
		this.keyNumber = keyNumber;
	}

	public Boolean getKeyNumberConfirm() {
		return keyNumberConfirm;
	}

	public void setKeyNumberConfirm(Boolean keyNumberConfirm) {
		this.keyNumberConfirm = keyNumberConfirm;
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

	public User getAcceptanceUser() {
		return acceptanceUser;
	}

	public void setAcceptanceUser(User acceptanceUser) {
		this.acceptanceUser = acceptanceUser;
	}

	/**
	 * Returns the stored Date without copying, so mutating the result alters the entity.
	 */
	public Date getAcceptanceDate() {
		return acceptanceDate;
	}

	public void setAcceptanceDate(Date acceptanceDate) {
		this.acceptanceDate = acceptanceDate;
	}

	public CheckStatus getStatus() {
		return status;
	}

	public void setStatus(CheckStatus status) {
		this.status = status;
	}
	
}
