/*
 * Event saying a location within a room became active or inactive at a given time, exposed through
 * getters only. The in/out and motion sensors dispatch it and the sleeping sensor listens for it.
 */
package com.evvirio.elcms.monitoring.indoor.device;

import com.evvirio.elcms.core.event.IEvent;
import com.evvirio.elcms.life.model.Location;

import java.util.Date;

public class LocationEvent implements IEvent {
	private Long pkRoom;
	private Location location;
	private int locationIndex;
	private boolean active;
	private Date date;
	
	public LocationEvent(Long pkRoom,  Location location, int locationIndex, boolean active, Date date) {
		this.pkRoom = pkRoom;
		this.location = location;
		this.locationIndex = locationIndex;
		this.active = active;
		this.date = date;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public boolean isActive() {
		return active;
	}

	public Date getDate() {
		return date;
	}
	
	public Long getPkRoom() {
		return pkRoom;
	}
	
	public int getLocationIndex() {
		return locationIndex;
	}

}
