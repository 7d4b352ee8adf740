/*
 * Condition object for natural-gas records that inherits every CheckInNaturalGas field and adds
 * statusIn, a list of CheckInImplement.CheckStatus values.
 */
package com.evvirio.elcms.checkin.model.view;

import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInNaturalGas;

import java.util.List;

public class CheckInNaturalGasCond  extends CheckInNaturalGas {

	private static final long serialVersionUID = 5878853203633073605L;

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
