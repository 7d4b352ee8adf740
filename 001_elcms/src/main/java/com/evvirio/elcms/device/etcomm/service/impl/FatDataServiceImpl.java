/*
 * Spring service bean for FatData records that takes all its behaviour from the generic manager
 * base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IFatDataDao;
import com.evvirio.elcms.device.etcomm.model.FatData;
import com.evvirio.elcms.device.etcomm.service.IFatDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FatDataServiceImpl extends GenericManagerImpl<FatData, Long> implements
		IFatDataService {

    /**
     * Spring injects the fat data DAO here and it is stored in the dao field declared in the base
     * class.
     */
    @Autowired
	public void setDao(IFatDataDao dao) {
		this.dao = dao;
	}

}
