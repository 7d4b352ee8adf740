/*
 * Extends TryLiveMember with a list of MemberShipCard values and a createDateEnd date; unlike the
 * other condition classes here, it does not implement IFetchPropertiesCondition.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.sale.model.MemberShipCard;

import java.util.Date;
import java.util.List;

public class TryLiveMemberCond extends TryLiveMember {

	private static final long serialVersionUID = 2009371651874989638L;
	/**
	 * Stored as given, not copied, and null until set.
	 */
	private List<MemberShipCard> cardIn;
	
	private Date createDateEnd;

	public List<MemberShipCard> getCardIn() {
		return cardIn;
	}

	public void setCardIn(List<MemberShipCard> cardIn) {
		this.cardIn = cardIn;
	}

	public Date getCreateDateEnd() {
		return createDateEnd;
	}

	public void setCreateDateEnd(Date createDateEnd) {
		this.createDateEnd = createDateEnd;
	}
}
