/*
 * Service for administrative divisions: generic operations come from GenericManagerImpl, and
 * queryByParent hands its argument straight to the division DAO.
 */
package com.evvirio.elcms.basedoc.service.impl;

import com.evvirio.elcms.basedoc.dao.IAdminDivisionDao;
import com.evvirio.elcms.basedoc.model.AdministrativeDivision;
import com.evvirio.elcms.basedoc.service.IAdminDivisionService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminDivisionServiceImpl extends GenericManagerImpl<AdministrativeDivision, Long> implements
        IAdminDivisionService {
    
    IAdminDivisionDao divisionDao;

    @Override
    public List<AdministrativeDivision> queryByParent(String parentCode) {
        return divisionDao.queryByParent(parentCode);
    }

    /**
     * Spring injects the DAO here. It is stored both in the inherited dao field, which the generic
     * operations use, and in divisionDao, which is typed to expose queryByParent.
     */
    @Autowired
    public void setDao(IAdminDivisionDao dao) {
        this.dao = dao;
        this.divisionDao = dao;
    }

}
