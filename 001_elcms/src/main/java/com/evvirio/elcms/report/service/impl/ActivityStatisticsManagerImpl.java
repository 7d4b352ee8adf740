/*
 * Spring service that forwards three activity report queries to the injected
 * IActivityStatisticsDao with unchanged arguments. One returns overall statistics for a date
 * range, and the other two return activity-level and member-level rows further narrowed by a type
 * string. Nothing is transformed here, so any handling of null dates or unknown types happens in
 * the DAO.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.IActivityStatisticsDao;
import com.evvirio.elcms.report.service.IActivityStatisticsManager;
import com.evvirio.elcms.report.vo.ActivityStatistics;
import com.evvirio.elcms.report.vo.ActivityStatisticsActivity;
import com.evvirio.elcms.report.vo.ActivityStatisticsMember;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityStatisticsManagerImpl implements IActivityStatisticsManager {

    @Autowired
    private IActivityStatisticsDao dao;

    @Override
    public List<ActivityStatistics> query(Date start, Date end) {
        return dao.query(start, end);
    }

    @Override
    public List<ActivityStatisticsActivity> queryActivity(Date start, Date end, String type) {
        return dao.queryActivity(start, end, type);
    }

    @Override
    public List<ActivityStatisticsMember> queryMember(Date start, Date end, String type) {
        return dao.queryMember(start, end, type);
    }


}
