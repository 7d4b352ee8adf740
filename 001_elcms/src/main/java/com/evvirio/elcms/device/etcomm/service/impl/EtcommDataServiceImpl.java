/*
 * Spring service bean for the EtcommData base type that takes all its behaviour from the generic
 * manager base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IEtcommDataDao;
import com.evvirio.elcms.device.etcomm.model.EtcommData;
import com.evvirio.elcms.device.etcomm.service.IEtcommDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtcommDataServiceImpl extends GenericManagerImpl<EtcommData, Long> implements
		IEtcommDataService {

    /**
     * Spring injects the EtcommData DAO here and it is stored in the dao field declared in the
     * base class.
     */
    @Autowired
	public void setDao(IEtcommDataDao dao) {
		this.dao = dao;
	}

}
