/*
 * Spring service bean for BloodSugar records that takes all its behaviour from the generic manager
 * base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IBloodSugarDao;
import com.evvirio.elcms.device.etcomm.model.BloodSugar;
import com.evvirio.elcms.device.etcomm.service.IBloodSugarService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BloodSugarServiceImpl extends GenericManagerImpl<BloodSugar, Long> implements
		IBloodSugarService {

    /**
     * Spring injects the blood sugar DAO here and it is stored in the dao field declared in the
     * base class.
     */
    @Autowired
	public void setDao(IBloodSugarDao dao) {
		this.dao = dao;
	}

}
