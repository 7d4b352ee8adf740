/*
 * Spring service bean for BloodPressure records that takes all its behaviour from the generic
 * manager base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IBloodPressureDao;
import com.evvirio.elcms.device.etcomm.model.BloodPressure;
import com.evvirio.elcms.device.etcomm.service.IBloodPressureService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BloodPressureServiceImpl extends GenericManagerImpl<BloodPressure, Long> implements
		IBloodPressureService {

    /**
     * Spring calls this setter while wiring the bean; it assigns the blood pressure DAO to the dao
     * field declared in the base class.
     */
    @Autowired
	public void setDao(IBloodPressureDao dao) {
		this.dao = dao;
	}

}
