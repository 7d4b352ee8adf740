/*
 * Holds one area event as three plain properties: the tag, the area and the moment it entered or
 * left. None of them is checked, so each stays null until it is set.
 */
package com.evvirio.elcms.integration.location.model;

import java.util.Date;

/**
 * 区域标签信息：某个标签在某一时刻经过某个区域的出入口读写器。
 */
public class AreaTagInfo {
    /**
     * 标签Id
     */
    protected String tagId;

    /**
     * 区域Id
     */
    protected String areaId;

    /**
     * 事件时间（进入或离开区域的时间）
     */
    protected Date infoDateTime;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
     * object's event time.
     */
    public Date getInfoDateTime() {
        return infoDateTime;
    }

    public void setInfoDateTime(Date infoDateTime) {
        this.infoDateTime = infoDateTime;
    }
}
