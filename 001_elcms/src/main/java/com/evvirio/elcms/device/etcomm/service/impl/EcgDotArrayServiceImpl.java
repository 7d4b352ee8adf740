/*
 * Spring service bean for EcgDotArray records that takes all its behaviour from the generic
 * manager base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IEcgDotArrayDao;
import com.evvirio.elcms.device.etcomm.model.EcgDotArray;
import com.evvirio.elcms.device.etcomm.service.IEcgDotArrayService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EcgDotArrayServiceImpl extends GenericManagerImpl<EcgDotArray, Long> implements
		IEcgDotArrayService {

    /**
     * Spring injects the dot array DAO here and it is stored in the dao field declared in the base
     * class.
     */
    @Autowired
	public void setDao(IEcgDotArrayDao dao) {
		this.dao = dao;
	}

}
