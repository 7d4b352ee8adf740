/*
 * Maps one row of table ci_naturalgas to a Hibernate Search indexed entity. It holds a naturalGas
 * flag, an amount, a confirmation flag, a CheckStatus, and a user and a date for each of the
 * dispose and acceptance steps. Hibernate accesses the fields directly since @Id is on a field,
 * and the version column guards updates with optimistic locking.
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
@Table(name = "ci_naturalgas")
@Indexed
public class CheckInNaturalGas extends BaseModel{

	private static final long serialVersionUID = 1097397725440492444L;
	/**
	 * Assigned by the provider's default generation strategy when the entity is persisted; it also
	 * serves as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCINaturalGas;
	@Column
	private Boolean naturalGas;
	/**
	 * Nullable Float; nothing here ties it to naturalGas, so an amount can be stored while the
	 * flag is false or null.
	 */
	@Column
	private Float naturalGasMoney;
	@Column
	private Boolean naturalGasConfirm;

	/**
	 * Loaded lazily, so touching it after the session closes can throw
	 * LazyInitializationException; its indexed fields are embedded one level deep into this
	 * entity's search document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "disposeUser")
	@IndexedEmbedded(depth = 1)
	private User disposeUser;
	@Column
	private java.util.Date disposeDate;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acceptanceUser")
	@IndexedEmbedded(depth = 1)
	private User acceptanceUser;
	
	@Column
	private Date acceptanceDate;
	
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private CheckStatus status;
	
	/**
	 * Incremented by Hibernate on each update; an update carrying an outdated value fails rather
	 * than overwriting newer data.
	 */
	@Version
	private Integer version;

	public Long getPkCINaturalGas() {
		return pkCINaturalGas;
	}

	public void setPkCINaturalGas(Long pkCINaturalGas) {
		this.pkCINaturalGas = pkCINaturalGas;
	}

	public Boolean getNaturalGas() {
		return naturalGas;
	}

	public void setNaturalGas(Boolean naturalGas) {
		this.naturalGas = naturalGas;
	}

	public Float getNaturalGasMoney() {
		return naturalGasMoney;
	}

	public void setNaturalGasMoney(Float naturalGasMoney) {
		this.naturalGasMoney = naturalGasMoney;
	}

	public Boolean getNaturalGasConfirm() {
		return naturalGasConfirm;
	}

	public void setNaturalGasConfirm(Boolean naturalGasConfirm) {
		this.naturalGasConfirm = naturalGasConfirm;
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

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
}
