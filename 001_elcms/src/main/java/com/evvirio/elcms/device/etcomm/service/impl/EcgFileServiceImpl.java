/*
 * Spring service bean for EcgFile records that takes all its behaviour from the generic manager
 * base class and supplies only the DAO.
 */
package com.evvirio.elcms.device.etcomm.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.etcomm.dao.IEcgFileDao;
import com.evvirio.elcms.device.etcomm.model.EcgFile;
import com.evvirio.elcms.device.etcomm.service.IEcgFileService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EcgFileServiceImpl extends GenericManagerImpl<EcgFile, Long> implements IEcgFileService {

    /**
     * Spring injects the ECG file DAO here and it is stored in the dao field declared in the base
     * class.
     */
    @Autowired
    public void setDao(IEcgFileDao dao) {
        this.dao = dao;
    }

}
