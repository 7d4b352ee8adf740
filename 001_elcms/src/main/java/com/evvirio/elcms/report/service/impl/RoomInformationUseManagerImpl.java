/*
 * Builds room information statistics as a cross table by passing the DAO rows to ReportUtils.cross
 * with "name" and "useType" as its arguments.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.core.util.CrossResult;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.report.dao.IRoomInformationUseDao;
import com.evvirio.elcms.report.service.IRoomInformationUseManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 房间信息统计
 * 
 *
 */
@Service
public class RoomInformationUseManagerImpl implements
        IRoomInformationUseManager {

    @Autowired
    IRoomInformationUseDao dao;

    @Override
    public CrossResult query() {
        // The query takes no filters, so each call covers whatever the DAO returns.
        return ReportUtils.cross(dao.query(), "name", "useType");
    }

}
