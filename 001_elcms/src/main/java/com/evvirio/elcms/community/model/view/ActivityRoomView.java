/*
 * Pairs one activity room with a Measures reading, as two independently set fields with no logic
 * of their own.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.device.netatmo.model.Measures;

public class ActivityRoomView {
	private ActivityRoom room;//活动室
	private Measures measures;//活动室温度、湿度
	
	public ActivityRoom getRoom() {
		return room;
	}
	public void setRoom(ActivityRoom room) {
		this.room = room;
	}
	public Measures getMeasures() {
		return measures;
	}
	public void setMeasures(Measures measures) {
		this.measures = measures;
	}
	
}
