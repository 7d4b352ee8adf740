/*
 * Carries the complaint fields inherited from Complain plus lists of implementation and visit
 * records, so one bound request can deliver a complaint together with its child rows.
 */
package com.evvirio.elcms.operation.model.view;

import com.evvirio.elcms.operation.model.Complain;
import com.evvirio.elcms.operation.model.ComplainImplement;
import com.evvirio.elcms.operation.model.ComplainVisit;

import java.util.List;

/**
 * 投诉查询条件
 */
public class ComplainCond extends Complain {
	
	private static final long serialVersionUID = 1478966211348133577L;
	
	/**
	 * Read by the complaint manager's implement step, which copies it into a set on the complaint.
	 */
	private List<ComplainImplement> implist;
	private List<ComplainVisit> visitlist;
	
	public List<ComplainImplement> getImplist() {
		return implist;
	}
	public void setImplist(List<ComplainImplement> implist) {
		this.implist = implist;
	}
	public List<ComplainVisit> getVisitlist() {
		return visitlist;
	}
	public void setVisitlist(List<ComplainVisit> visitlist) {
		this.visitlist = visitlist;
	}
	
}
