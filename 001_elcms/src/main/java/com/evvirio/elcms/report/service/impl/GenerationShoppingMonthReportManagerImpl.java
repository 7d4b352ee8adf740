/*
 * Serves the generation shopping month report. The period comes in as two epoch-millisecond
 * values, is rendered as text timestamps and is handed to the DAO, whose list is returned
 * unchanged.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IGenerationShoppingMonthReportDao;
import com.evvirio.elcms.report.service.IGenerationShoppingMonthReportManager;
import com.evvirio.elcms.report.vo.GenerationShoppingMonthReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GenerationShoppingMonthReportManagerImpl implements IGenerationShoppingMonthReportManager {

    @Autowired
    private IGenerationShoppingMonthReportDao generationShoppingMonthReportDao;

    @Override
    public List<GenerationShoppingMonthReport> query(Long start, Long end) {
        // The formatter is built on each call because SimpleDateFormat is not thread-safe and this
        // singleton bean can serve concurrent requests; it formats in the JVM default time zone,
        // and a null start or end fails with a NullPointerException when unboxed for new Date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startDate = sdf.format(new Date(start));
        String endDate = sdf.format(new Date(end));
        return generationShoppingMonthReportDao.query(startDate, endDate);
    }

}
