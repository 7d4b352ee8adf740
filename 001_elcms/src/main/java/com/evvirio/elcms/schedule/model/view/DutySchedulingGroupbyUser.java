/*
 * Wraps one Building with a list of DutySchedulingGroupbyBuilding entries, nesting those
 * per-building groups one level deeper. It only stores and returns its two fields.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.community.model.Building;

import java.util.List;

public class DutySchedulingGroupbyUser {
    private Building build;//项目
    private List<DutySchedulingGroupbyBuilding> userdutylist;//值班名单

    public List<DutySchedulingGroupbyBuilding> getUserdutylist() {
        return userdutylist;
    }

    public void setUserdutylist(List<DutySchedulingGroupbyBuilding> userdutylist) {

        this.userdutylist = userdutylist;
    }

    public Building getBuild() {
        return build;
    }

    public void setBuild(Building build) {
        this.build = build;
    }
}
