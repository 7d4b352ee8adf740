/*
 * Service for ComOrgRelation entities; every operation is inherited from GenericManagerImpl.
 */
package com.evvirio.elcms.basedoc.service.impl;

import com.evvirio.elcms.basedoc.dao.IComOrgRelationDao;
import com.evvirio.elcms.basedoc.model.ComOrgRelation;
import com.evvirio.elcms.basedoc.service.IComOrgRelationManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ComOrgRelationManagerImpl extends GenericManagerImpl<ComOrgRelation, Long> implements IComOrgRelationManager{
    
    IComOrgRelationDao comOrgRelationDao;
    /**
     * The injected DAO is stored in the inherited dao field, which the generic operations depend
     * on, and also kept under its specific type.
     */
    @Autowired
    public void setDao(IComOrgRelationDao dao) {
        this.dao = dao;
        this.comOrgRelationDao = dao;
    }

}
