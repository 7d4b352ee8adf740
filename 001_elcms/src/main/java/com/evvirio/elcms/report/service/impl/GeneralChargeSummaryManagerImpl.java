/*
 * Serves the general-charge summary report by passing the year and service-item key straight to
 * the injected DAO. It does no filtering, conversion or sorting of its own, so the rows come back
 * exactly as the DAO builds them.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IGeneralChargeSummaryDao;
import com.evvirio.elcms.report.service.IGeneralChargeSummaryManager;
import com.evvirio.elcms.report.vo.GeneralChargeSummary;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralChargeSummaryManagerImpl implements IGeneralChargeSummaryManager {

    @Autowired
    IGeneralChargeSummaryDao dao;

    @Override
    public List<GeneralChargeSummary> queryCount(String year, Long pkGeneralServiceItem) {
        return dao.query(year, pkGeneralServiceItem);
    }

}
