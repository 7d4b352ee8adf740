/*
 * Builds repair completion statistics as a cross table. DAO rows for a millisecond-string range go
 * to ReportUtils.cross with "type" and "name" as its arguments. A blank start selects the current
 * calendar month.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.core.util.CrossResult;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.report.dao.IRepairsCompletedDao;
import com.evvirio.elcms.report.service.IRepairsCompletedManager;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 报修完工统计表
 * 
 *
 */
@Service
public class RepairsCompletedManagerImpl implements IRepairsCompletedManager {

    @Autowired
    IRepairsCompletedDao dao;

    @Override
    public CrossResult query(String start, String end) {
        // 如果时间为空，设置默认日期
        Calendar c;
        // When start is supplied, end is passed on as given, with no extra day added. A blank
        // start overrides end.
        if (!StringUtils.isNotBlank(start)) {
            c = Calendar.getInstance();
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DATE), 0, 0, 0);

            c.set(Calendar.DATE, 1); // 设为当月第一天
            start = String.valueOf(c.getTime().getTime()); // 默认开始日期为当月一号
            c.add(Calendar.MONTH, 1);
            end = String.valueOf(c.getTime().getTime()); // 开始日期+1个月
        }
        return ReportUtils.cross(dao.query(start, end), "type", "name");
    }

}
