/*
 * Receives alarm events and routes them. A NEW event is converted to an Sos and handed to the Sos
 * manager's special handling. A DISPOSE event from a fixed alarm is resolved to its bed place and
 * matched to that place's latest Sos, which then gets a disposition built from the alarm.
 */
package com.evvirio.elcms.ward.service.impl;

import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.integration.alarm.model.AlarmInfo;
import com.evvirio.elcms.integration.alarm.service.IAlarmEvent;
import com.evvirio.elcms.integration.alarm.service.IAlarmListener;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.model.SosDispose;
import com.evvirio.elcms.ward.service.IAlarmConverter;
import com.evvirio.elcms.ward.service.ISosManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmListenerImpl implements IAlarmListener{

	@Autowired
	private IAlarmConverter alarmConverter;
	
	@Autowired
	private ISosManager sosManager;
	
	@Override
	public void handleAlarm(IAlarmEvent alarmEvent) {
		AlarmInfo alarmInfo = alarmEvent.getAlarmInfo();
		if(alarmInfo==null || alarmInfo.getTagId()==null || alarmInfo.getTagId().isEmpty()) return;//警报信息为空，或者没有TAGID，则不处理
		
		switch (alarmEvent.getEventType()) {
		case NEW://新增紧急求助
			Sos sos = alarmConverter.alarmInfo2Sos(alarmInfo);
			if(sos==null) return;//未从警报信息中获取到紧急求助信息
			// The Sos returned by specialHandling is not used here.
			sosManager.specialHandling(sos);
			break;
		case DISPOSE://处理紧急求助
			//只处理固定警报
			if(alarmInfo.getAlarmInfoType()!=AlarmInfo.AlarmInfoType.FixedAlarm) return;
			Place place = alarmConverter.alarmInfo2Place(alarmInfo);
			if(place==null || place.getPkPlace()==null || place.getPkPlace()==0) return;//不是有效的床位
			Sos sosLatest = sosManager.queryLastSosByPkPlace(place.getPkPlace());//查询最新的紧急求助
			if(sosLatest==null) return;//没有对应的紧急求助
			SosDispose sd = alarmConverter.alarmInfo2SosDispose(alarmInfo);//将警报信息转换为处理情况
			if(sd==null) return;
			sosManager.appendDispose(sd, sosLatest);//为紧急求助增加一条处理情况
			break;
		// Any other event type is ignored without error.
		default:
			break;
		}
	}

}
