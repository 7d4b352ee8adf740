/*
 * Pairs one Activity with a participant count so a report can list each activity beside how many
 * people took part. The constructor sets both, and the setters can replace either later.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.happiness.model.Activity;

public class ActivityStatisticsActivity {
    private Activity activity;
    /**
     * A primitive long, so the count can never be null and always holds the value given to the
     * constructor unless reset.
     */
    private long peopleCount;

    public ActivityStatisticsActivity(Activity activity, long peopleCount) {
        this.activity = activity;
        this.peopleCount = peopleCount;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public long getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(long peopleCount) {
        this.peopleCount = peopleCount;
    }
}
