/*
 * Extends ShiftChange with the same two Date end fields as NightShiftChangeCond; the two classes
 * differ only in their superclass.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.schedule.model.ShiftChange;

import java.util.Date;

public class ShiftChangeCond extends ShiftChange {
    private static final long serialVersionUID = 1L;

    private Date startWorkDateEnd;

    private Date finishWorkDateEnd;

    public Date getFinishWorkDateEnd() {
        return finishWorkDateEnd;
    }

    /**
     * Stores the caller's Date itself, so because Date is mutable, later edits to it show through
     * the getter.
     */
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
