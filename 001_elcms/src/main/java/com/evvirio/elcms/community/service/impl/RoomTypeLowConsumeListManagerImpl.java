/*
 * Generic CRUD service for RoomTypeLowConsumeList records, adding no logic beyond the
 * GenericManagerImpl methods it inherits.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IRoomTypeLowConsumeListDao;
import com.evvirio.elcms.community.model.RoomTypeLowConsumeList;
import com.evvirio.elcms.community.service.IRoomTypeLowConsumeListManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoomTypeLowConsumeListManagerImpl extends GenericManagerImpl<RoomTypeLowConsumeList, Long> implements
        IRoomTypeLowConsumeListManager {

    /**
     * Spring calls this setter with the DAO, which becomes the inherited dao field.
     */
    @Autowired
    public void setDao(IRoomTypeLowConsumeListDao dao) {
        this.dao = dao;
    }
}
