/*
 * Condition object for membership-card records that inherits every CheckInMembershipCard field and
 * adds statusIn, a list of CheckInImplement.CheckStatus values.
 */
package com.evvirio.elcms.checkin.model.view;

import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInMembershipCard;

import java.util.List;

public class CheckInMembershipCardCond extends CheckInMembershipCard {
	private static final long serialVersionUID = 1L;

	/**
	 * Null and empty lists are stored as given; nothing here checks either case.
	 */
	private List<CheckInImplement.CheckStatus> statusIn;

	public List<CheckInImplement.CheckStatus> getStatusIn() {
		return statusIn;
	}

	public void setStatusIn(List<CheckInImplement.CheckStatus> statusIn) {
		this.statusIn = statusIn;
	}
	
	
	

}
