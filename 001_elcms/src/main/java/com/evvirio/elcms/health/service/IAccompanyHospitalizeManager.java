/*
 * Extends IGenericManager typed by AccompanyHospitalize and Long with workflow operations. These
 * are single and batch submit, a ticket check, cancelling a check, receiving a batch of Long ids,
 * and a ticket query driven by an example AccompanyHospitalize.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.AccompanyHospitalize;

import java.util.List;

public interface IAccompanyHospitalizeManager  extends IGenericManager<AccompanyHospitalize, Long> {

	void batchSubmit(Long[] ids);
	
	void submit(AccompanyHospitalize application);
	
	/**
	 * ids, checkStatuses and checkOpinions arrive as three separate String arrays, so any length
	 * agreement among them is up to the implementation.
	 */
	void ticketchecked(AccompanyHospitalize ah, String[] ids,String[] checkStatuses,String[] checkOpinions);
	
	AccompanyHospitalize cancelCheck(Long id);
	
	void receive(Long[] ids);
	
	List<AccompanyHospitalize> ticketquery(AccompanyHospitalize application);
	
}
