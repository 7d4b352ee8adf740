/*
 * Pairs whether a tag entered or left an area with the AreaTagInfo record that describes that
 * crossing.
 */
package com.evvirio.elcms.integration.location.service;

import com.evvirio.elcms.integration.location.model.AreaTagEventType;
import com.evvirio.elcms.integration.location.model.AreaTagInfo;

public interface IAreaTagEvent {
    /**
     * 区域进出事件类型
     */
    public AreaTagEventType getEventType();

    /**
     * 出入口标签读写器信息
     */
    public AreaTagInfo getAreaTagInfo();
}
