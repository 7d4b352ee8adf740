/*
 * Spring service with two query variants over the same inputs: a start year, an end year and a
 * building key, all as strings. Each variant forwards to the DAO method of the same name, query or
 * query2, and returns its AdvanceAgeOmissions rows untouched.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IAdvanceOmissionsListDao;
import com.evvirio.elcms.report.service.IAdvanceOmissionsListManager;
import com.evvirio.elcms.report.vo.AdvanceAgeOmissions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvanceOmissionsListManagerImpl implements IAdvanceOmissionsListManager {

    @Autowired
    private IAdvanceOmissionsListDao dao;

    @Override
    public List<AdvanceAgeOmissions> query(String startYear, String endYear, String pkbuilding) {
        return dao.query(startYear, endYear, pkbuilding);
    }

    @Override
    public List<AdvanceAgeOmissions> query2(String startYear, String endYear, String pkbuilding) {
        return dao.query2(startYear, endYear, pkbuilding);
    }
}
