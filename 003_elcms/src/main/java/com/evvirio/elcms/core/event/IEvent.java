package com.evvirio.elcms.core.event;

/**
 * 事件
 */
public interface IEvent {
}
