/*
 * Spring service bean for Pulse records that takes all its behaviour from the generic manager base
 * class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IPulseDao;
import com.evvirio.elcms.device.etcomm.model.Pulse;
import com.evvirio.elcms.device.etcomm.service.IPulseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PulseServiceImpl extends GenericManagerImpl<Pulse, Long> implements
		IPulseService {

    /**
     * Spring injects the pulse DAO here and it is stored in the dao field declared in the base
     * class.
     */
    @Autowired
	public void setDao(IPulseDao dao) {
		this.dao = dao;
	}

}
