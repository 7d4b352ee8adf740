/*
 * Takes a user alarm from an HTTP request and builds an AlarmInfo from its parameters. It wraps
 * that info in an event whose type is always NEW and hands it to the service registered as
 * alarmService_honeywell, which calls its listener. The response body is empty.
 */
package com.evvirio.elcms.integration.honeywell.alarm.webapp.controller;

import com.evvirio.elcms.integration.alarm.model.AlarmEventType;
import com.evvirio.elcms.integration.alarm.model.AlarmInfo;
import com.evvirio.elcms.integration.alarm.service.IAlarmEvent;
import com.evvirio.elcms.integration.honeywell.alarm.service.impl.AlarmServiceImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("alarmController_honeywell")
public class AlarmController {

	private static final Logger log = LoggerFactory.getLogger(AlarmController.class);

	@Autowired
	@Qualifier("alarmService_honeywell")
	private AlarmServiceImpl alarmService;
 
	@RequestMapping(value = "/api/alarm/useralarm/honeywell")
	public @ResponseBody void saveUserAlarm(HttpServletRequest req, @RequestParam("begintime") String alarmDateTimeStr,
			@RequestParam("userid") String tagId, @RequestParam("zonescript") String zoneScript,
			@RequestParam("zonetype") String zoneType, @RequestParam("type") String type) {

		AlarmInfo alarmInfo = new AlarmInfo();
		// The userid request parameter is stored as the tag id.
		alarmInfo.setTagId(tagId);

		try {
			// A fresh SimpleDateFormat is made on each call because that class is not thread-safe.
			// If parsing fails, the error is logged and the alarm is still saved with no date time
			// set.
			Date alarmDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(alarmDateTimeStr);
			alarmInfo.setAlarmDateTime(alarmDateTime);
		} catch (ParseException e) {
			log.error("保存警报失败！", e);
		}

		// Joins the three parameters with single spaces, so zonescript "A", zonetype "B" and type
		// "C" give "A B C".
		alarmInfo.setContent(zoneScript + " " + zoneType + " " + type);
		alarmInfo.setAlarmInfoType(AlarmInfo.AlarmInfoType.FixedAlarm);

		AlarmEventImpl alarmEvent = new AlarmEventImpl();
		alarmEvent.setAlarmInfo(alarmInfo);

		alarmService.saveUserAlarm(alarmEvent);

	}

	/**
	 * Each instance keeps whatever info setAlarmInfo last stored.
	 */
	class AlarmEventImpl implements IAlarmEvent {

		private AlarmInfo alarmInfo;

		@Override
		public AlarmEventType getEventType() {
			return AlarmEventType.NEW;
		}

		@Override
		public AlarmInfo getAlarmInfo() {
			return alarmInfo;
		}

		public void setAlarmInfo(AlarmInfo alarmInfo) {
			this.alarmInfo = alarmInfo;
			
		}

	}

}
