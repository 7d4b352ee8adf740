/*
 * Decides whether a person has left a room from a door contact and motion sensors, dispatching
 * OutdoorEvent. Opening the door reports being inside when the state is unknown or outdoor, and
 * cancels the pending check. Closing it schedules a check two minutes later that reports outdoor,
 * dated at the closing, if no listed motion sensor is active by then. Motion readings only
 * maintain the set of active sensors, which the timer thread reads.
 */
package com.evvirio.elcms.monitoring.indoor.device;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.event.IEvent;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.ArrayUtils;

public class OutdoorSensor implements IVirtualDevice<OutdoorSensor.Config>, IEventListener<ThingEvent> {
	/**
	 * Two minutes in milliseconds: 2*60*1000 = 120000.
	 */
	private static final long DELAY = 2*60*1000L;
	
	public static class Config {
		public Long pkRoom;
		public String doorContactDeviceId;
		public String[] motionSensorDeviceIds;
	}
	
	private Config config;
	private Boolean outdoor;
	private Set<String> activeMotions = new HashSet<String>();
	/**
	 * Daemon timer, so a pending check does not keep the JVM running.
	 */
	private Timer timer = new Timer(true);
	private TimerTask task;

	@Override
	public void config(Config config) {
		this.config = config;
		EventEngine.addListener(this);
	}

	@Override
	public void doEvent(ThingEvent event) {
		if(!isMyEvent(event))
			return;

		if(openDoor(event)) {
			if(null==outdoor || outdoor) {
				EventEngine.dispatch(new OutdoorEvent(this.config.pkRoom, false, event.getDate()));
			}
			if(task != null) {
				task.cancel();
			}
			
		}else if(closeDoor(event)) {
			//二分钟内，所有的动动力传感器消失，则认为用户出外
			schedule(event.getDate());
			
		}else if("active".equals(event.getValue())) {
			activeMotions.add(event.getDeviceId());
		}else {
			activeMotions.remove(event.getDeviceId());
		}
		// Every handled reading marks the state as not outdoor; only the timer task sets it to
		// true.
		outdoor = false;
	}
	

	private void schedule(Date date) {
		task = new TimerTask() {
			@Override
			public void run() {
				if(activeMotions.isEmpty()) {
					outdoor = true;
					EventEngine.dispatch(new OutdoorEvent(config.pkRoom, true, date));
				}
			}
			
		};
		timer.schedule(task, DELAY);
	}
	
	private boolean openDoor(ThingEvent event) {
		return event.getDeviceId().equals(this.config.doorContactDeviceId) &&
				"open".equals(event.getValue());
	}
	
	private boolean closeDoor(ThingEvent event) {
		return event.getDeviceId().equals(this.config.doorContactDeviceId) &&
				"closed".equals(event.getValue());
	}

	private boolean isMyEvent(ThingEvent event) {
		return event.getDeviceId().equals(this.config.doorContactDeviceId) ||
				ArrayUtils.contains(this.config.motionSensorDeviceIds, event.getDeviceId());
	}
	
	/**
	 * outdoor true means the room is judged left; false means someone is back inside.
	 */
	public static class OutdoorEvent implements IEvent{
		private Long pkRoom;
		private boolean outdoor;
		private Date date;
		
		public OutdoorEvent(Long pkRoom, boolean outdoor, Date date) {
			this.pkRoom = pkRoom;
			this.outdoor = outdoor;
			this.date = date;
		}
		public Long getPkRoom() {
			return pkRoom;
		}
		public boolean isOutdoor() {
			return outdoor;
		}
		public Date getDate() {
			return date;
		}
	}
	
}
