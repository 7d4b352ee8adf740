/*
 * Extends NightShiftChange with two extra Date fields, named after the start-work and finish-work
 * dates, both null until set.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.schedule.model.NightShiftChange;

import java.util.Date;

public class NightShiftChangeCond extends NightShiftChange {
    /**
     * Fixed at 1L so earlier serialized forms keep deserializing.
     */
    private static final long serialVersionUID = 1L;

    private Date startWorkDateEnd;

    private Date finishWorkDateEnd;

    public Date getFinishWorkDateEnd() {
        return finishWorkDateEnd;
    }

    public void setFinishWorkDateEnd(Date finishWorkDateEnd) {
        this.finishWorkDateEnd = finishWorkDateEnd;
    }

    public Date getStartWorkDateEnd() {
        return startWorkDateEnd;
    }

    public void setStartWorkDateEnd(Date startWorkDateEnd) {
        this.startWorkDateEnd = startWorkDateEnd;
    }
}
