/*
 * Service for CommunityData records: besides the generic operations, it opens and closes a record.
 * Each of these loads the record by key, sets its status and a timestamp, and saves it through the
 * same DAO.
 */
package com.evvirio.elcms.basedoc.service.impl;

import com.evvirio.elcms.basedoc.dao.ICommunityDataDao;
import com.evvirio.elcms.basedoc.model.CommunityData;
import com.evvirio.elcms.basedoc.service.ICommunityDataManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommunityDataManagerImpl extends GenericManagerImpl<CommunityData, Long> implements ICommunityDataManager{
    ICommunityDataDao serviceCommunitydao;
    /**
     * The injected DAO fills both the inherited dao field and serviceCommunitydao, so the generic
     * operations and open/close work on the same store.
     */
    @Autowired
    public void setDao(ICommunityDataDao dao) {
        this.dao = dao;
        this.serviceCommunitydao = dao;
    }
    @Override
    public CommunityData open(Long pkServiceCommunity) {
        CommunityData community = new CommunityData();
        community = serviceCommunitydao.get(pkServiceCommunity);
        // Opening sets Setting status and stamps enableTime with the current time; the result of
        // the DAO's save is returned.
        community.setStatus(CommunityData.Status.Setting);
        community.setEnableTime(new Date());
        return serviceCommunitydao.save(community);
    }
    @Override
    public CommunityData close(Long pkServiceCommunity) {
        CommunityData community = new CommunityData();
        community = serviceCommunitydao.get(pkServiceCommunity);
        // Closing sets BlockUp status and stamps disableTime, and leaves enableTime as it was.
        community.setStatus(CommunityData.Status.BlockUp);
        community.setDisableTime(new Date());
        return serviceCommunitydao.save(community);
    }

}
