/*
 * Extends NightSecretarySign with three end dates, for sign-in, sign-out and work date, and the
 * fetch-property string for IFetchPropertiesCondition. Each accessor only stores or returns its
 * field, so the dates are independent and none is checked against another or against inherited
 * values.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.life.model.NightSecretarySign;

import java.util.Date;

public class NightSecretarySignCond extends NightSecretarySign implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 1L;
	
	/**
	 * A null end date is kept as null; no default is filled in.
	 */
	private Date signInDateEnd;
	private Date signOutDateEnd;
	private Date workDateEnd;
	private String eagerFetchProperties;
	

	public Date getSignInDateEnd() {
		return signInDateEnd;
	}

	public void setSignInDateEnd(Date signInDateEnd) {
		this.signInDateEnd = signInDateEnd;
	}

	public Date getSignOutDateEnd() {
		return signOutDateEnd;
	}

	public void setSignOutDateEnd(Date signOutDateEnd) {
		this.signOutDateEnd = signOutDateEnd;
	}

	public Date getWorkDateEnd() {
		return workDateEnd;
	}

	public void setWorkDateEnd(Date workDateEnd) {
		this.workDateEnd = workDateEnd;
	}

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

}
