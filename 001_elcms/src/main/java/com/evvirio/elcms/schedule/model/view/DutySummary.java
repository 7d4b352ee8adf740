/*
 * Pairs a DutyType with an Integer count. Because count is a wrapper it can be null, so check it
 * before unboxing.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.schedule.model.DutyType;

public class DutySummary {
    private DutyType dutyType;//班次
    private Integer count;//总数

    public DutyType getDutyType() {
        return dutyType;
    }

    public void setDutyType(DutyType dutyType) {
        this.dutyType = dutyType;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
