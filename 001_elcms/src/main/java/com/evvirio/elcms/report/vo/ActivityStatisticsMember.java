/*
 * Pairs one Member with the number of activities that member joined. The member's age is derived
 * on demand from the birthday in their personal info.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.member.model.Member;

public class ActivityStatisticsMember {
    private Member member;
    private long activityCount;

    public ActivityStatisticsMember(Member member, long activityCount) {
        this.member = member;
        this.activityCount = activityCount;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public long getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(long activityCount) {
        this.activityCount = activityCount;
    }

    /**
     * Recomputes age through ElcmsDateUtils on every call instead of storing it. A null birthday
     * yields 0, so callers cannot tell a missing birthday from an age of 0 by the value alone.
     */
    public Integer getAge() {
        int age = 0;
        if (member.getPersonalInfo().getBirthday() != null) {
            age = new ElcmsDateUtils().getAge(member.getPersonalInfo().getBirthday());
        }
        return age;
    }

    public void setAge(Integer age) {
    }
}
