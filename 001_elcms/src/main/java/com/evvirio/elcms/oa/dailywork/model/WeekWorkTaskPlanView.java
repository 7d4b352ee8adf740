/*
 * Holds one week's plan summary for display: the week number, the start and end times of that
 * week, the responsible user and an integer status.
 */
package com.evvirio.elcms.oa.dailywork.model;

import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.Date;

/**
 * This class has no JPA or index annotations, so it is never persisted. Callers fill it through
 * the setters, and each field stays null until it is set.
 */
public class WeekWorkTaskPlanView
{

    private Integer	week;
    private Date	startWeekTime;
    private Date	endWeekTime;
    private ElcmsUser	dutyUser;
    /**
     * The integer codes this status may take are not defined in this class.
     */
    private Integer	status;

    public Date getStartWeekTime()
    {
        return startWeekTime;
    }

    public void setStartWeekTime(Date startWeekTime)
    {
        this.startWeekTime = startWeekTime;
    }

    public Date getEndWeekTime()
    {
        return endWeekTime;
    }

    public void setEndWeekTime(Date endWeekTime)
    {
        this.endWeekTime = endWeekTime;
    }

    public ElcmsUser getDutyUser()
    {
        return dutyUser;
    }

    public void setDutyUser(ElcmsUser dutyUser)
    {
        this.dutyUser = dutyUser;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    /**
     * @return the week
     */
    public Integer getWeek()
    {
        return week;
    }

    /**
     * @param week
     *            the week to set
     */
    public void setWeek(Integer week)
    {
        this.week = week;
    }

}
