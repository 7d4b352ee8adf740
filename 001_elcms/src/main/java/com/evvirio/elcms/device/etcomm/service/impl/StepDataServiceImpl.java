/*
 * Spring service bean for StepData records that takes all its behaviour from the generic manager
 * base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IStepDataDao;
import com.evvirio.elcms.device.etcomm.model.StepData;
import com.evvirio.elcms.device.etcomm.service.IStepDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StepDataServiceImpl extends GenericManagerImpl<StepData, Long> implements
		IStepDataService {

    /**
     * Spring injects the step data DAO here and it is stored in the dao field declared in the base
     * class.
     */
    @Autowired
	public void setDao(IStepDataDao dao) {
		this.dao = dao;
	}

}
