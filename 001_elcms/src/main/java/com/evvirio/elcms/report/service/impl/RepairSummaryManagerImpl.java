/*
 * Forwards the mixed repair summary queries to the DAO unchanged, filtering by building and
 * repair-classification key arrays and by start and end strings.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IRepairSummaryDao;
import com.evvirio.elcms.report.service.IRepairSummaryManager;
import com.evvirio.elcms.report.vo.RepairSummary;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  混合报修汇总表
 * 
 *
 */
@Service
public class RepairSummaryManagerImpl implements IRepairSummaryManager {

    @Autowired
    IRepairSummaryDao dao;

    @Override
    public List<RepairSummary> query(String start, String end, Long[] pkBuildings,Long[] pkRepairClassifys) {
    	return dao.query(start, end, pkBuildings, pkRepairClassifys);
    }

    /**
     * The parameter order differs from query: the key arrays come first and the dates last, and
     * they are passed on in that same order.
     */
    @Override
    public List<RepairSummary> queryAll(Long[] pkBuildings,
    		Long[] pkRepairClassifys, String startDate, String endDate) {
        return dao.queryAll(pkBuildings, pkRepairClassifys, startDate, endDate);
    }
}
