/*
 * Callback for one event type T, which must implement IEvent.
 */
package com.evvirio.elcms.core.event;

/**
 * 定义一个事件的监听接口，抽象成泛型。T 的结构定义即为监听一定的事件 <br>
 * 
 */
public interface IEventListener<T extends IEvent> {

	public void doEvent(T event);
}
