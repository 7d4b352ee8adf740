/*
 * Gathers, for one building, a duty string, an extra DutyUser, DutySummary entries (each a
 * DutyType with a count), the DutyScheduling records and a remark. It has no logic; callers fill
 * each field through its setter, and DutySchedulingGroupbyUser holds lists of these objects.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.schedule.model.DutyScheduling;
import com.evvirio.elcms.schedule.model.DutySchedulingRemark;
import com.evvirio.elcms.schedule.model.DutyUser;

import java.util.List;

public class DutySchedulingGroupbyBuilding {
    private String duty;//每天的值班人
    private Building build;//项目
    private DutyUser user;//附加额外的成员
    private List<com.evvirio.elcms.schedule.model.view.DutySummary> summary;//统计工时
    private List<DutyScheduling> dutylist;//每天的值班情况
    private DutySchedulingRemark remark;//添加备注

    public Building getBuild() {
        return build;
    }

    public void setBuild(Building build) {
        this.build = build;
    }

    public DutyUser getUser() {
        return user;
    }

    public void setUser(DutyUser user) {
        this.user = user;
    }

    public List<DutyScheduling> getDutylist() {
        return dutylist;
    }

    public void setDutylist(List<DutyScheduling> dutylist) {
        this.dutylist = dutylist;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    /**
     * The fully qualified type here and the short DutySummary in the setter name the same class,
     * since both are in this package.
     */
    public List<com.evvirio.elcms.schedule.model.view.DutySummary> getSummary() {
        return summary;
    }

    public void setSummary(List<DutySummary> summary) {
        this.summary = summary;
    }

    public DutySchedulingRemark getRemark() {
        return remark;
    }

    public void setRemark(DutySchedulingRemark remark) {
        this.remark = remark;
    }
}
