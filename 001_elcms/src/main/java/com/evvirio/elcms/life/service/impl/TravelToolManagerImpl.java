/*
 * Keeps travel-tool records with the inherited generic operations, plus one lookup that returns
 * the tools recorded for a member key by passing it to the DAO.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.ITravelToolDao;
import com.evvirio.elcms.life.model.TravelTool;
import com.evvirio.elcms.life.service.ITravelToolManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TravelToolManagerImpl extends GenericManagerImpl<TravelTool, Long> implements ITravelToolManager {
    /**
     * The same object as the inherited dao, held with its own type so queryByMemberPK can call it
     * without a cast.
     */
    private ITravelToolDao travelToolDao;

    @Autowired
    public void setDao(ITravelToolDao dao) {
        this.dao = dao;
        this.travelToolDao = dao;
    }

    @Override
    public List<TravelTool> queryByMemberPK(Long pkMember) {
        return travelToolDao.queryByMemberPK(pkMember);
    }
}
