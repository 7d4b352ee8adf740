/*
 * Holds one row of the activity-type share statistics. The row has an activity type and three
 * counts: sessions held, participant visits and distinct participating members. Each value is set
 * and read through plain accessors.
 */
package com.evvirio.elcms.report.vo;

/**
 * 活动产品 类别 比例 统计
 *
 */
public class ActivityStatistics {
    private String activityType;//活动种类
    /**
     * Counts are boxed Integers and stay null until set, so readers must handle a missing count
     * instead of assuming zero.
     */
    private Integer activityCount;//活动场次
    private Integer peopleCount;//参与人次
    private Integer memberCount;//参与会员

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public Integer getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(Integer activityCount) {
        this.activityCount = activityCount;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }
}
