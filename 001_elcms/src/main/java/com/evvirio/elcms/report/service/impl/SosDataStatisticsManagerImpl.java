/*
 * Formats an epoch-millisecond range as "yyyy-MM-dd HH:mm:ss" strings and returns the SOS
 * notification statistics the DAO finds between them.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ISosDataStatisticsDao;
import com.evvirio.elcms.report.service.ISosDataStatisticsManager;
import com.evvirio.elcms.report.vo.SosDataStatistics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SOS通报信息数据统计
 * 
 * 
 */
@Service
public class SosDataStatisticsManagerImpl implements ISosDataStatisticsManager {

    @Autowired
    private ISosDataStatisticsDao sosDataStatisticsDao;

    @Override
    public List<SosDataStatistics> query(Long start, Long end) {
        // A formatter is created per call because SimpleDateFormat is not thread-safe. Times
        // follow the JVM default time zone, and a null bound throws NullPointerException on
        // unboxing.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startDate = dateFormat.format(new Date(Long.valueOf(start)));
        String endDate = dateFormat.format(new Date(Long.valueOf(end)));
        return sosDataStatisticsDao.query(startDate, endDate);
    }

}
