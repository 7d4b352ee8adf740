package com.evvirio.elcms.integration.alarm.model;

/// <summary>
/// 报警事件类型枚举
/// </summary>
public enum AlarmEventType
{
    /// <summary>
    /// 事件为新报警事件
    /// </summary>
    NEW("警报新建"),
    /// <summary>
    /// 事件为报警事件状态更新为处理中
    /// </summary>
    DISPOSE("警报处理中"),
    /// <summary>
    /// 事件为报警事件状态更新为关闭
    /// </summary>
    CLOSE("警报关闭");

    /**
     * Human-readable label shown for the event type; it is fixed at construction and the enum
     * constant name, not this text, identifies the type.
     */
    private String display;

    private AlarmEventType(String display) {
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }

}
