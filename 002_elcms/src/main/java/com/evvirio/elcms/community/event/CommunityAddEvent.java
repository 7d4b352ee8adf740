package com.evvirio.elcms.community.event;

import com.evvirio.elcms.community.model.Community;
import com.evvirio.elcms.core.event.IEvent;

/**
 * A community was saved (added or updated); carries the saved instance with its key.
 */
public class CommunityAddEvent implements IEvent {

	/**
	 * Null until the publisher sets it. It holds the saved community, key included.
	 */
	private Community community;

	public Community getCommunity() {
		return community;
	}

	public void setCommunity(Community community) {
		this.community = community;
	}
}
