/*
 * Records a night secretary's attendance in life_nightsecretarysign: the User, the work date, and
 * the sign-in and sign-out times. No field links a sign record to a NightSecretaryScheduling row,
 * so the two can only be matched by workDate and user.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "life_nightsecretarysign")
public class NightSecretarySign extends BaseModel {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private Long pkNightSecretarySign;
	/**
	 * Lazily loaded User through the pkNightSecretary column, the same column name the schedule's
	 * join table uses for its user side.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkNightSecretary")
	private com.evvirio.elcms.privilege.model.User nightSecretary;
	@Column
	@Between
	private java.util.Date signInDate;
	/**
	 * May be null. Nothing here requires it to come after signInDate.
	 */
	@Column
	@Between
	private java.util.Date signOutDate;
	@Column
	@Between
	private java.util.Date workDate;
	@Column
	private Integer version;

	public Long getPkNightSecretarySign() {
		return pkNightSecretarySign;
	}

	public void setPkNightSecretarySign(Long pkNightSecretarySign) {
		this.pkNightSecretarySign = pkNightSecretarySign;
	}

	public java.util.Date getSignInDate() {
		return signInDate;
	}

	public com.evvirio.elcms.privilege.model.User getNightSecretary() {
		return nightSecretary;
	}

	public void setNightSecretary(com.evvirio.elcms.privilege.model.User nightSecretary) {
		this.nightSecretary = nightSecretary;
	}

	public java.util.Date getWorkDate() {
		return workDate;
	}

	public void setWorkDate(java.util.Date workDate) {
		this.workDate = workDate;
	}

	public void setSignInDate(java.util.Date signInDate) {
		this.signInDate = signInDate;
	}

	public java.util.Date getSignOutDate() {
		return signOutDate;
	}

	public void setSignOutDate(java.util.Date signOutDate) {
		this.signOutDate = signOutDate;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
