/*
 * Lists whether a tag entered or left an area, and each constant carries a display label.
 */
package com.evvirio.elcms.integration.location.model;

/**
 * 区域人员事件类型枚举
 */
public enum AreaTagEventType {
    /**
     * 标签进入区域
     */
    TAG_IN("进入事件"),
    /**
     * 标签离开区域
     */
    TAG_OUT("离开事件");

    private String display;

    private AreaTagEventType(String display) {
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }
}
