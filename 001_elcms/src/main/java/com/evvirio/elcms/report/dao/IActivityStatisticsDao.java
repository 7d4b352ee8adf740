/*
 * Declares three report queries over one start and end Date window, returning activity statistics
 * rows; the member and activity variants also narrow by a String activity name or theme.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.ActivityStatistics;
import com.evvirio.elcms.report.vo.ActivityStatisticsActivity;
import com.evvirio.elcms.report.vo.ActivityStatisticsMember;

import java.util.Date;
import java.util.List;

public interface IActivityStatisticsDao {
    
    List<ActivityStatistics> query(Date startTime,Date endTime);
    
    /**
     * The String filter here is an activity name; queryActivity below takes a theme instead.
     */
    List<ActivityStatisticsMember> queryMember(Date startTime,Date endTime,String activityName);
    
    List<ActivityStatisticsActivity> queryActivity(Date startTime,Date endTime,String theme);
}
