/*
 * Wraps one list of DutyUser records, shaped like DutySchedulingView; the list is stored as
 * passed.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.schedule.model.DutyUser;

import java.util.List;

public class DutyUserView {
    private List<DutyUser> listCond;

    public List<DutyUser> getListCond() {
        return listCond;
    }

    public void setListCond(List<DutyUser> listCond) {
        this.listCond = listCond;
    }
}
