/*
 * Spring service bean for Temperature records that takes all its behaviour from the generic
 * manager base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.ITemperatureDao;
import com.evvirio.elcms.device.etcomm.model.Temperature;
import com.evvirio.elcms.device.etcomm.service.ITemperatureService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TemperatureServiceImpl extends GenericManagerImpl<Temperature, Long> implements
		ITemperatureService {

    /**
     * Spring injects the temperature DAO here and it is stored in the dao field declared in the
     * base class.
     */
    @Autowired
	public void setDao(ITemperatureDao dao) {
		this.dao = dao;
	}

}
