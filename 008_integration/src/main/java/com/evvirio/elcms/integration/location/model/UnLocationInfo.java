/*
 * Pairs a tag id with the text reason why that tag cannot be located. Both values are plain
 * unchecked strings that stay null until set.
 */
package com.evvirio.elcms.integration.location.model;

/**
 * 无法定位的标签及其原因（如“室内超24小时”、“疑似外出”、“无定位数据”）。
 */
public class UnLocationInfo {
    /**
     * 标签Id
     */
    protected String tagId;

    /**
     * 无法定位的原因
     */
    protected String reason;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
