/*
 * Formats an epoch-millisecond range as date-time strings and passes them to the DAO for the
 * monthly service report.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IServiceMonthReportDao;
import com.evvirio.elcms.report.service.IServiceMonthReportManager;
import com.evvirio.elcms.report.vo.ServiceMonthReport;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 	 服务管理月报
 *
 */
@Service
public class ServiceMonthReportManagerImpl implements
        IServiceMonthReportManager {

    @Autowired
    private IServiceMonthReportDao ismrd;
    
    /**
     *   服务管理月报
     *
     */

    @Override
    public List<ServiceMonthReport> query(Long start, Long end) {
        // %tF gives yyyy-MM-dd and %<tT reuses the same argument for HH:mm:ss, in the default time
        // zone. A null Long formats as "null" instead of throwing.
        String startDate = String.format("%tF %<tT", start);
        String endDate = String.format("%tF %<tT", end);
        return ismrd.query(startDate, endDate);
    }

}
