/*
 * Pairs a work plan and its key with an integer sequence number. This is the element type of the
 * list returned by wechatImportReport.
 */
package com.evvirio.elcms.oa.dailywork.model.view;

import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;

public class ImportTaskExecutionView
{

    private Long			pkWorkTaskPlan;
    /**
     * This is a primitive int, so it reads as 0 when never set, while the other two fields read as
     * null.
     */
    private int				no;
    private WorkTaskPlan	work;

    public int getNo()
    {
        return no;
    }

    public void setNo(int no)
    {
        this.no = no;
    }

    public WorkTaskPlan getWork()
    {
        return work;
    }

    public void setWork(WorkTaskPlan work)
    {
        this.work = work;
    }

    public Long getPkWorkTaskPlan()
    {
        return pkWorkTaskPlan;
    }

    public void setPkWorkTaskPlan(Long pkWorkTaskPlan)
    {
        this.pkWorkTaskPlan = pkWorkTaskPlan;
    }

}
