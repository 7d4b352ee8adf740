/*
 * Holds a building key, a date and the RoutInspectionPlan list that goes with them, with no logic
 * of its own.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.schedule.model.RoutInspectionPlan;

import java.util.Date;
import java.util.List;

public class HealthRoutScheduleView {
    private Long pkBuilding;
    private Date date;
    private List<RoutInspectionPlan> routPlans;
    public Long getPkBuilding() {
        return pkBuilding;
    }

    public void setPkBuilding(Long pkBuilding) {
        this.pkBuilding = pkBuilding;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Keeps the caller's Date object, which is mutable, so changing it later also changes this
     * view's date.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public List<RoutInspectionPlan> getRoutPlans() {
        return routPlans;
    }

    public void setRoutPlans(List<RoutInspectionPlan> routPlans) {
        this.routPlans = routPlans;
    }
}
