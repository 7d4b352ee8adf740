package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.basedoc.model.TaskType;

/**
 * Not persisted; the number of actions of one task type (type is left null when only a total is
 * reported, as for pending confirmations).
 */
public class ActionCountView {

	/** 任务类型 */
	private TaskType type;

	/** 数量 */
	private int count;

	public TaskType getType() {
		return type;
	}

	public void setType(TaskType type) {
		this.type = type;
	}

	/**
	 * A primitive int, so an unset count reads as 0 rather than null.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
