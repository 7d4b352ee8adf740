/*
 * Holds one alarm record as a serializable bean: the tag id, when the alarm happened, whether it
 * is a fixed or mobile alarm, and its text content. Each field has a plain getter and setter pair.
 */
package com.evvirio.elcms.integration.alarm.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 报警信息
 */
public class AlarmInfo implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable between builds as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -4714162554748292461L;

    /**
     * 报警信息实体类型枚举
     */
    public enum AlarmInfoType {
        FixedAlarm("固定报警"), MobileAlarm("移动报警");

        private String display;

        private AlarmInfoType(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }
    }

    protected String tagId;

    protected Date alarmDateTime;

    protected AlarmInfoType alarmInfoType;

    protected String content;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public Date getAlarmDateTime() {
        return alarmDateTime;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to that object also show through
     * getAlarmDateTime.
     */
    public void setAlarmDateTime(Date alarmDateTime) {
        this.alarmDateTime = alarmDateTime;
    }

    public AlarmInfoType getAlarmInfoType() {
        return alarmInfoType;
    }

    public void setAlarmInfoType(AlarmInfoType alarmInfoType) {
        this.alarmInfoType = alarmInfoType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
