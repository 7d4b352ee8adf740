/*
 * Carries one list of DutyScheduling records as a single object; the setter keeps the given list
 * without copying.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.schedule.model.DutyScheduling;

import java.util.List;

public class DutySchedulingView {
    private List<DutyScheduling> listCond;

    public List<DutyScheduling> getListCond() {
        return listCond;
    }

    public void setListCond(List<DutyScheduling> listCond) {
        this.listCond = listCond;
    }
}
