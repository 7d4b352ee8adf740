/*
 * Generic CRUD service for NightInspectionDefine records, the definitions that
 * NightInspectionRemind lists through INightInspectionDefineManager; setDao passes the DAO to the
 * base class.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.INightInspectionDefineDao;
import com.evvirio.elcms.life.model.NightInspectionDefine;
import com.evvirio.elcms.life.service.INightInspectionDefineManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NightInspectionDefineManagerImpl extends GenericManagerImpl<NightInspectionDefine, Long>
        implements INightInspectionDefineManager {

    /**
     * Field-injected DAO of the same type as the one setDao hands to the base class.
     */
    @Autowired
    private INightInspectionDefineDao nightInspectionDefineDao;

    @Autowired
    public void setDao(INightInspectionDefineDao dao) {
        this.dao = dao;
    }

}
