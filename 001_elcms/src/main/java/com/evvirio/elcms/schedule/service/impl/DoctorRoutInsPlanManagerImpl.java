/*
 * Manages doctor routine inspection plans. Generic CRUD is inherited from GenericManagerImpl
 * through the dao installed by the setter, and the nearest-route-date lookup is delegated to the
 * separately injected doctorDao.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.schedule.dao.IDoctorRoutInsPlanDao;
import com.evvirio.elcms.schedule.model.DoctorRoutInspectionPlan;
import com.evvirio.elcms.schedule.service.IDoctorRoutInsPlanManager;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DoctorRoutInsPlanManagerImpl  extends GenericManagerImpl<DoctorRoutInspectionPlan, Long>
implements IDoctorRoutInsPlanManager{
	
	@Autowired IDoctorRoutInsPlanDao doctorDao;
	
	/**
	 * Puts the dao into the parent's dao field so the inherited generic operations act on it.
	 */
	@Autowired
	public void setDoctorRoutInsPlanDao(IDoctorRoutInsPlanDao dao) {
		this.dao = dao;
	}

	@Override
	public Date getNearestRoutDate(Long pkBuilding,Date date) {
		// Passes the building key and date through unchanged; the result comes entirely from the
		// dao.
		return doctorDao.getNearestRoutDate(pkBuilding,date);
	}
	
}
