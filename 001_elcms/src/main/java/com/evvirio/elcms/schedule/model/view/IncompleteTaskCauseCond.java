/*
 * Extends IncompleteTaskCause with a date upper bound and a list of Action objects; the accessors
 * only read and write these two fields.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.IncompleteTaskCause;

import java.util.Date;
import java.util.List;

public class IncompleteTaskCauseCond extends IncompleteTaskCause{
    /**
     * Left at 1L; serialized forms stay compatible only while this value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /***
     * 完成日期结束时间
     */
    private Date dateEnd;
    
    /**
     * 工作计划
     */
    private List<Action> actionIn;

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public List<Action> getActionIn() {
        return actionIn;
    }

    public void setActionIn(List<Action> actionIn) {
        this.actionIn = actionIn;
    }
}
