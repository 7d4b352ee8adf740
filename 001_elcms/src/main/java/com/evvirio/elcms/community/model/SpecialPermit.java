/*
 * Per-user flag, in table cm_specialpermit, recording whether a special permission is granted.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "cm_specialpermit")
public class SpecialPermit extends BaseModel {

	private static final long serialVersionUID = -7390291799755645745L;

	@Id
	@GeneratedValue
	private Long pkSpecialPermit;

	/**
	 * Lazy one-to-one through column pkUser, held in this table.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User user;

	/**
	 * Boxed Boolean, so a row may hold true, false or null; unboxing it needs a null check.
	 */
	@Column
	private Boolean permit;

	public Long getPkSpecialPermit() {
		return pkSpecialPermit;
	}

	public void setPkSpecialPermit(Long pkSpecialPermit) {
		this.pkSpecialPermit = pkSpecialPermit;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Boolean getPermit() {
		return permit;
	}

	public void setPermit(Boolean permit) {
		this.permit = permit;
	}

}
