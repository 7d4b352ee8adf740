/*
 * Builds summaries that group accompany-hospitalization applications and lets a secretary set the
 * principal and purchaser on a summary. Creating a new summary saves it, links each chosen
 * application to it with status Printed, and then asks the transfer-log manager to create the
 * summary's step logs.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IAccompanyHospitalizeSummaryDao;
import com.evvirio.elcms.health.model.AccompanyHospitalize;
import com.evvirio.elcms.health.model.AccompanyHospitalizeSummary;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeManager;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeSummaryManager;
import com.evvirio.elcms.health.service.IAccompanyHospitalizeTransferLogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccompanyHospitalizeSummaryManagerImpl extends
		GenericManagerImpl<AccompanyHospitalizeSummary, Long> implements
		IAccompanyHospitalizeSummaryManager {

	@Autowired
	private IAccompanyHospitalizeManager accompanyhospitalizemanager;
	@Autowired
	private IAccompanyHospitalizeTransferLogManager accompanyhospitalizeTransferLogManager;

	@Autowired
	public void setDao(IAccompanyHospitalizeSummaryDao dao) {
		this.dao = dao;
	}
	
	@Override
	public AccompanyHospitalizeSummary secretaireArrange(AccompanyHospitalizeSummary buymedicineapplicationsummary)
	{
		AccompanyHospitalizeSummary summary = get(buymedicineapplicationsummary.getPkAccompanyHospitalizeSummary());
		summary.setPrincipal(buymedicineapplicationsummary.getPrincipal());
		summary.setPurchaser(buymedicineapplicationsummary.getPurchaser());
		return summary;
	}
	

	@Override
	public AccompanyHospitalizeSummary createSummary(
			AccompanyHospitalizeSummary cond, Long[] pks) {
		// Round-trips through the enum name, so every application ends up Printed.
		String status = AccompanyHospitalize.FlowStatus.Printed.toString();
		if (cond.getPkAccompanyHospitalizeSummary() != null) {
			cond = get(cond.getPkAccompanyHospitalizeSummary());
		} else {
			cond = new AccompanyHospitalizeSummary();
			// hh is the 12-hour field, so the same clock reading in the morning and the afternoon
			// gives the same bill code.
			SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddhhmmss");
			cond.setBillcode(sf.format(new Date()));
			cond.setFlowStatus(AccompanyHospitalizeSummary.FlowStatus.Summed);
			cond.setAccompanyDate(new Date());
		}
		cond.setSummaryDate(new Date());
		// Saved before the loop so each application links to the summary instance the DAO returns.
		AccompanyHospitalizeSummary accompanyHospitalizeSummary = dao.save(cond);
		for (Long pk : pks) {
			AccompanyHospitalize application = accompanyhospitalizemanager.get(pk);
			application.setFlowStatus(AccompanyHospitalize.FlowStatus
					.valueOf(status));
			application.setSummary(accompanyHospitalizeSummary);
			accompanyhospitalizemanager.save(application);
		}
		// cond is either the loaded summary, which has a key, or the new one; the transfer log is
		// created only when cond still has no key at this point.
		if (cond.getPkAccompanyHospitalizeSummary() == null) {
			accompanyhospitalizeTransferLogManager
					.createTransferLog(accompanyHospitalizeSummary);
		}
		return accompanyHospitalizeSummary;
	}
}
