/*
 * Spring service bean for Spo2Data records that takes all its behaviour from the generic manager
 * base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.ISpo2DataDao;
import com.evvirio.elcms.device.etcomm.model.Spo2Data;
import com.evvirio.elcms.device.etcomm.service.ISpo2DataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Spo2DataServiceImpl extends GenericManagerImpl<Spo2Data, Long> implements
		ISpo2DataService {

    /**
     * Spring injects the Spo2 DAO here and it is stored in the dao field declared in the base
     * class.
     */
    @Autowired
	public void setDao(ISpo2DataDao dao) {
		this.dao = dao;
	}

}
