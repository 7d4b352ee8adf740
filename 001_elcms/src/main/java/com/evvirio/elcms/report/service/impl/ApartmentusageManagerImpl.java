/*
 * Spring service that loads apartment usage rows from the DAO and passes them to ReportUtils.cross
 * with the name and status properties. It returns the resulting CrossResult instead of the raw
 * rows.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.core.util.CrossResult;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.report.dao.IApartmentusageDao;
import com.evvirio.elcms.report.service.IApartmentusageManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApartmentusageManagerImpl implements IApartmentusageManager {

    @Autowired
    private IApartmentusageDao dao;

    @Override
    public CrossResult query() {
        return ReportUtils.cross(dao.query(), "name", "status");
    }

}
