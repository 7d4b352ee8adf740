/*
 * Infers whether a person is inside a location from one indoor and several outdoor motion sensors,
 * and publishes LocationEvent on the shared event engine. config stores the settings and registers
 * the instance as a listener. Leaving is reported when the indoor sensor goes inactive right after
 * an outdoor sensor went active; entering is reported when the last active outdoor sensor goes
 * inactive and the latest active report came from the indoor sensor. Every reported time is one
 * minute before the triggering reading.
 */
package com.evvirio.elcms.monitoring.indoor.device;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;
import com.evvirio.elcms.life.model.Location;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * 
 * 根据动力探测器是否活跃判断人员是否在室内
 *
 */
public class InLocationSensor implements IVirtualDevice<InLocationSensor.Config>, IEventListener<ThingEvent> {
	private Config config;
	/**
	 * Null until the first relevant reading; afterwards true only when the previous relevant
	 * reading was an outdoor sensor turning active.
	 */
	private Boolean preEventIsOutActive;
	/**
	 * Null until some sensor reports active; then true only if that most recent active report came
	 * from the indoor sensor.
	 */
	private Boolean preActiveEventIsIn;
	private Set<String> outActiveDevices = new HashSet<String>();
	private boolean initialized=false;
	
	public static class Config{
		public Long pkRoom;
		public Location location;
		public int locationIndex;
		public String indoorMs;
		public String[] outdoorMs;
	}

	@Override
	public void config(Config config) {
		this.config = config;
		EventEngine.addListener(this);
	}

	@Override
	public void doEvent(ThingEvent event) {
		if(!isMyEvent(event)) {
			return;
		}
		// The first indoor active reading reports presence once; the ordinary checks below still
		// run for the same reading.
		if(!initialized && inActive(event)) {
			//第一次刷新，即设备初始化时
			fireEvent(true, DateUtils.addMinutes(event.getDate(), -1));
			initialized = true;
		}
		// The set is updated before the checks, so an outdoor sensor turning inactive has already
		// removed itself when emptiness is tested.
		if(ArrayUtils.contains(this.config.outdoorMs, event.getDeviceId())) {
			if("active".equals(event.getValue())) {
				outActiveDevices.add(event.getDeviceId());
			}else {
				outActiveDevices.remove(event.getDeviceId());
			}
		}
		if(inInactive(event) && Boolean.TRUE.equals(preEventIsOutActive)) {
			fireEvent(false, DateUtils.addMinutes(event.getDate(), -1));
		}else if(outInActive(event) && outActiveDevices.isEmpty() && Boolean.TRUE.equals(preActiveEventIsIn)) {
			fireEvent(true, DateUtils.addMinutes(event.getDate(), -1));
		}
		
		preEventIsOutActive =  outActive(event);
		if("active".equals(event.getValue()))
			preActiveEventIsIn = this.config.indoorMs.equals(event.getDeviceId());
	}
	
	private void fireEvent(boolean in, Date date) {
		EventEngine.dispatch(new LocationEvent(this.config.pkRoom, this.config.location, this.config.locationIndex, in, date));
	}
	
	private boolean isMyEvent(ThingEvent event) {
		return event.getDeviceId().equals(this.config.indoorMs) ||
				ArrayUtils.contains(this.config.outdoorMs, event.getDeviceId());
	}
	
	private boolean inActive(ThingEvent event) {
		return event.getDeviceId().equals(this.config.indoorMs) &&
				"active".equals(event.getValue());
	}
	private boolean inInactive(ThingEvent event) {
		return event.getDeviceId().equals(this.config.indoorMs) &&
				"inactive".equals(event.getValue());
	}
	
	private boolean outActive(ThingEvent event) {
		return ArrayUtils.contains(this.config.outdoorMs, event.getDeviceId()) &&
				"active".equals(event.getValue());
	}
	private boolean outInActive(ThingEvent event) {
		return ArrayUtils.contains(this.config.outdoorMs, event.getDeviceId()) &&
				"inactive".equals(event.getValue());
	}


}
