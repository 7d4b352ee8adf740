/*
 * Analyses sleep for one room's bedroom stay. A nested listener records when this room's bedroom
 * location becomes active; when it turns inactive, it queries the configured motion sensor's
 * readings between the two times, runs sleepAnalyse3 on them and dispatches each result tagged
 * with the room. The entry time is cleared after every exit, even when the query or analysis
 * throws.
 */
package com.evvirio.elcms.monitoring.indoor.device;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.service.ServiceLocator;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;
import com.evvirio.elcms.device.smartthings.service.IThingEventManager;
import com.evvirio.elcms.life.model.Location;

import java.util.Date;
import java.util.List;

public class SleepingSensor implements IVirtualDevice<SleepingSensor.Config> {
	private Config config;
	private IThingEventManager teService ;
	private Date inTime;

	public static class Config{
		public Long pkRoom;
		public String motionSensor;
	}
	
	@Override
	public void config(Config config) {
		this.config = config;
		EventEngine.addListener(new LocationEventListener());

	}

	/**
	 * Looks up the event service on first use and caches it.
	 */
	private IThingEventManager getTeService(){
		if(null==teService){
			teService = ServiceLocator.getService(IThingEventManager.class);
		}
		return teService;
	}
	private void fireEvent(List<SleepingSensorEvent> sleepEvents){

		for(SleepingSensorEvent event : sleepEvents){
			event.setPkRoom(this.config.pkRoom);
			EventEngine.dispatch(event);
		}

	}




	public class LocationEventListener implements IEventListener<LocationEvent> {

		private LocationEventListener() {
		}

		@Override
		public void doEvent(LocationEvent event) {
			if(!config.pkRoom.equals(event.getPkRoom()) || event.getLocation()!=Location.Bedroom) {
				return;
			}
			if(event.isActive()){
				inTime = event.getDate();
			}else{
				try {
					Date outTime = event.getDate();
					ThingEvent cond = new ThingEvent();
					cond.setDeviceId(config.motionSensor);
					// inTime is still null here if no active event for this bedroom arrived first.
					cond.setDate(inTime);
					PropertyUtils.setProperty(cond, "dateEnd", outTime);
					List<ThingEvent> tes = getTeService().query(cond);
					List<SleepingSensorEvent> sleepEvents = new SleepAnalyser().sleepAnalyse3(tes);
					fireEvent(sleepEvents);
				} finally{
					inTime = null;
				}
			}
		}
		
	}
	
}
