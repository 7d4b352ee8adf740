/*
 * Maps each reading of one configured motion sensor straight to a LocationEvent carrying the
 * reading's time, active when the value is "active" and inactive for any other value.
 */
package com.evvirio.elcms.monitoring.indoor.device;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;
import com.evvirio.elcms.life.model.Location;

import org.apache.commons.lang3.Validate;

/**
 * 
 * 简单的动力传感器事件到位置事件的映射
 *
 */
public class SimpleMotionSensor implements IVirtualDevice<SimpleMotionSensor.Config>,
                                                IEventListener<ThingEvent> {
	private Config config;
	
	public static class Config{
		public String deviceId;
		public Long pkRoom;
		public Location location;
		public int locationIndex;		
	}
	
	@Override
	public void config(Config config) {
		this.config = config;
		// A blank device id fails registration before the listener is added, though config has
		// already been stored.
		Validate.notBlank(config.deviceId, "注册的设备编号不能为空");
		EventEngine.addListener(this);
	}

	@Override
	public void doEvent(ThingEvent event) {
		if(this.config.deviceId.equals(event.getDeviceId())) {
			LocationEvent smevent = new LocationEvent(this.config.pkRoom, this.config.location, this.config.locationIndex, 
					"active".equals(event.getValue()), 
					event.getDate());
			EventEngine.dispatch(smevent);
		}
	}


}
