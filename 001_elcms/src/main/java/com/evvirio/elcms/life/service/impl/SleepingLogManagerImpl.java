/*
 * Keeps sleeping-log records using only the inherited generic manager operations; the
 * Spring-injected setter gives them the DAO they run against.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.ISleepingLogDao;
import com.evvirio.elcms.life.model.SleepingLog;
import com.evvirio.elcms.life.service.ISleepingLogManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SleepingLogManagerImpl extends GenericManagerImpl<SleepingLog, Long> implements ISleepingLogManager {
    @Autowired
    public void setDao(ISleepingLogDao dao) {
        this.dao = dao;
    }
}
