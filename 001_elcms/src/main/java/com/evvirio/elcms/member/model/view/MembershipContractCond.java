/*
 * MembershipContract extended with a sign end date and a fetch-properties string. The string is
 * kept in a field named eagerFetchProperties, but the interface methods read and write it under
 * the fetchProperties name.
 */
package com.evvirio.elcms.member.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.sale.model.MembershipContract;

import java.util.Date;

/**
 * com.evvirio.elcms.sale.model.MembershipContract
 */
public class MembershipContractCond extends MembershipContract implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 1L;

	private String eagerFetchProperties;
	
	/**
	 * Stays null until setSignDateEnd is called.
	 */
	private Date signDateEnd;
	

	public Date getSignDateEnd() {
		return signDateEnd;
	}

	public void setSignDateEnd(Date signDateEnd) {
		this.signDateEnd = signDateEnd;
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
