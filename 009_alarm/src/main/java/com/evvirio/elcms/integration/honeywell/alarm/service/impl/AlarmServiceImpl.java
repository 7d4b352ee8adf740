/*
 * Passes each saved alarm event on to the one registered listener, so addAlarmListener must be
 * called before saveUserAlarm.
 */
package com.evvirio.elcms.integration.honeywell.alarm.service.impl;

import com.evvirio.elcms.integration.alarm.service.IAlarmEvent;
import com.evvirio.elcms.integration.alarm.service.IAlarmListener;
import com.evvirio.elcms.integration.alarm.service.IAlarmService;

import org.springframework.stereotype.Service;

@Service("alarmService_honeywell")
public class AlarmServiceImpl implements IAlarmService {

	/**
	 * Holds a single listener; a later addAlarmListener call replaces the earlier one.
	 */
	private IAlarmListener al;
	
	@Override
	public void addAlarmListener(IAlarmListener al) {
		this.al = al;

	}

	@Override
	public void saveUserAlarm(IAlarmEvent alarmEvent) {
		al.handleAlarm(alarmEvent);
	}

}
