/*
 * Carries the user whose seal flag was just toggled and saved to event listeners; the user
 * reference is fixed when the event is constructed.
 */
package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.core.event.IEvent;
import com.evvirio.elcms.privilege.model.User;

/**
 * 用户冻结（封存）或解冻之后发出的事件；事件中的用户已是新的冻结状态。
 */
public class UserAfterSealUnSealEvent implements IEvent {
	private final User user;

	public UserAfterSealUnSealEvent(User user) {
		this.user = user;
	}

	public User getUser() {
		return this.user;
	}
}
