/*
 * Extends IGenericManager typed by PatientRegistration and Long. It saves a registration, saves a
 * transfer, and turns a list of registrations into TransferRegistrationView rows.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.PatientRegistration;
import com.evvirio.elcms.health.model.view.TransferRegistrationView;

import java.util.List;

/**
 * PatientRegistration操作类：
 * 
 */
public interface IPatientRegistrationManager extends IGenericManager<PatientRegistration, Long> {

	PatientRegistration savepatientregistration(PatientRegistration bean);
	
	PatientRegistration saveTransfer(PatientRegistration bean);
	
	/**
	 * Takes the registrations as input rather than querying them, so the caller supplies the list
	 * the rows are built from.
	 */
	List<TransferRegistrationView> queryTransferReport(List<PatientRegistration> list);

}
