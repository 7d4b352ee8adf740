/*
 * Spring service bean for EcgStruct records that takes all its behaviour from the generic manager
 * base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IEcgStructDao;
import com.evvirio.elcms.device.etcomm.model.EcgStruct;
import com.evvirio.elcms.device.etcomm.service.IEcgStructService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EcgStructServiceImpl extends GenericManagerImpl<EcgStruct, Long> implements IEcgStructService {

    /**
     * Spring injects the ECG struct DAO here and it is stored in the dao field declared in the
     * base class.
     */
    @Autowired
    public void setDao(IEcgStructDao dao) {
        this.dao = dao;
    }

}
