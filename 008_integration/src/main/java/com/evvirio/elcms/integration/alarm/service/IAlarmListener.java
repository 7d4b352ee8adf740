/*
 * Callback that receives an alarm event through handleAlarm.
 */
package com.evvirio.elcms.integration.alarm.service;

public interface IAlarmListener {
    void handleAlarm(IAlarmEvent alarmEvent);
}
