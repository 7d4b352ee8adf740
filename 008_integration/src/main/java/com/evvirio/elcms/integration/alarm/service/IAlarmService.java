/*
 * Registers alarm listeners and accepts alarm events for saving.
 */
package com.evvirio.elcms.integration.alarm.service;

public interface IAlarmService {

    void addAlarmListener(IAlarmListener alarmListener);
    void saveUserAlarm(IAlarmEvent alarmEvent);

}
