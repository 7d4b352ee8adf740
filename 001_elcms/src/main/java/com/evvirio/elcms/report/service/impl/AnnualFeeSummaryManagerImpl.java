/*
 * Spring service with one summary query that forwards a year string and a building key unchanged
 * to the injected DAO. It returns the DAO's AnnualFeeSummary rows without further processing.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IAnnualFeeSummaryDao;
import com.evvirio.elcms.report.service.IAnnualFeeSummaryManager;
import com.evvirio.elcms.report.vo.AnnualFeeSummary;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnnualFeeSummaryManagerImpl implements IAnnualFeeSummaryManager{
    @Autowired private IAnnualFeeSummaryDao dao;

    @Override
    public List<AnnualFeeSummary> querySummary(String year, Long pkBuilding) {
        return dao.querySummary(year, pkBuilding);
    }
}
