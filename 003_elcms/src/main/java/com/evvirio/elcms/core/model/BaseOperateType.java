/*
 * Basic add, update and delete operations, each holding a display text that getDisplay returns.
 */
package com.evvirio.elcms.core.model;

/**
 * 基本操作类型
 */
public enum BaseOperateType {
    ADD("新增"),UPDATE("修改"),DELETE("删除");

    private String display;

    private BaseOperateType(final String display){
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }
}
