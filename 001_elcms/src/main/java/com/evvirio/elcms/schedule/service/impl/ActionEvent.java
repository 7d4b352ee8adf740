/*
 * An immutable event that pairs a task whose finished state changed with the direction of that
 * change. Both values are fixed in the constructor and only read back through the getters.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.core.event.IEvent;
import com.evvirio.elcms.schedule.model.Action;

/**
 * 任务（Action）被置为完成或重新置为未完成时发出的事件。监听者按任务的类型与母业务
 * （pkFather）同步母业务的状态，例如维修单、外出登记、借住申请。
 */
public class ActionEvent implements IEvent {

	/**
	 * 事件类型
	 */
	public enum Type {
		/** 任务被置为完成 */
		Finish,
		/** 已完成的任务被重新置为未完成 */
		Unfinish
	}

	/**
	 * Final and set once, so every listener sees the same task and type.
	 */
	private final Action action;

	private final Type type;

	/**
	 * @param action 状态已变的任务
	 * @param type 完成或未完成
	 */
	public ActionEvent(Action action, Type type) {
		this.action = action;
		this.type = type;
	}

	public Action getAction() {
		return this.action;
	}

	public Type getType() {
		return this.type;
	}
}
