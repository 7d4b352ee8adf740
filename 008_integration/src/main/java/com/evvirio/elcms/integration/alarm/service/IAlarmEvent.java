/*
 * Pairs an alarm event kind (new, in handling, closed) with the alarm record it concerns.
 */
package com.evvirio.elcms.integration.alarm.service;

import com.evvirio.elcms.integration.alarm.model.AlarmEventType;
import com.evvirio.elcms.integration.alarm.model.AlarmInfo;

public interface IAlarmEvent {

    AlarmEventType getEventType();

    AlarmInfo getAlarmInfo();
}
