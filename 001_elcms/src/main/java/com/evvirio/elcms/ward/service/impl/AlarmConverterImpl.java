/*
 * Turns alarm messages into Sos and SosDispose objects for the ward module. Fixed alarms are
 * resolved to a Place through AlarmTagFixed lookups, and other alarms to a Member through
 * AlarmTagMobile lookups. Both lookups query by tag ID and use the first match. Nothing built here
 * is saved in this class; callers hand the objects to the Sos manager.
 */
package com.evvirio.elcms.ward.service.impl;

import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.integration.alarm.model.AlarmInfo;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.ward.model.AlarmTagFixed;
import com.evvirio.elcms.ward.model.AlarmTagMobile;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.model.SosDispose;
import com.evvirio.elcms.ward.service.IAlarmConverter;
import com.evvirio.elcms.ward.service.IAlarmTagFixedManager;
import com.evvirio.elcms.ward.service.IAlarmTagMobileManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmConverterImpl implements IAlarmConverter {
	
	@Autowired
	private IAlarmTagFixedManager fixedM;
	
	@Autowired
	private IAlarmTagMobileManager mobileM;
	
	@Override
	public Sos alarmInfo2Sos(AlarmInfo alarmInfo) {
		Sos sos = new Sos();
		// Any type other than FixedAlarm takes the mobile branch here, whereas alarmInfo2Member
		// requires MobileAlarm exactly, so the two methods can answer differently for other types.
		if(alarmInfo.getAlarmInfoType()==AlarmInfo.AlarmInfoType.FixedAlarm){
			AlarmTagFixed fixed = new AlarmTagFixed();
			fixed.setTagID(alarmInfo.getTagId());
			List<AlarmTagFixed> fixedList = fixedM.query(fixed);
			// Returns null rather than an Sos with no place or member; if several tags match, only
			// the first one's place is used.
			if(fixedList.isEmpty()) return null;//如果没有查询到找的警报源
			sos.setPlace(fixedList.get(0).getPlace());
		}else{
			AlarmTagMobile mobile = new AlarmTagMobile();
			mobile.setTagID(alarmInfo.getTagId());
			List<AlarmTagMobile> mobileList = mobileM.query(mobile);
			if(mobileList.isEmpty()) return null;//如果没有查询到找的警报源
			sos.setMember(mobileList.get(0).getMember());	
		}
		
		// The pattern gives a 14-digit number to the second, taken from the current clock, not
		// from the alarm time set on the next line.
		sos.setSosNo(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));//紧急编号：使用时间戳
		sos.setSosTime(alarmInfo.getAlarmDateTime());
		sos.setContent(alarmInfo.getContent());
		if(alarmInfo.getAlarmInfoType()==AlarmInfo.AlarmInfoType.FixedAlarm){
			sos.setSosType(Sos.SosType.Alarm);
		}else{
			sos.setSosType(Sos.SosType.MemberCard);
		}
		// These three settings are the same for every converted alarm: automatic source,
		// Processing status and LifeTurn alarm type.
		sos.setDataSource(Sos.DataSource.automatic);
		sos.setFlowStatus(Sos.Status.Processing);
		sos.setAlarmType(Sos.AlarmType.LifeTurn);
		// Operator is whoever is current in AppContext when the alarm is converted, not the person
		// who raised the alarm; none when the alarm system calls in unsigned (the anonymous user
		// is no stored user).
		sos.setOperator(AppContext.curUser() == AppContext.anonymous ? null : AppContext.curUser());
		sos.setHospitalize(false);//不在院

		return sos;
	}
	
	@Override
	public SosDispose alarmInfo2SosDispose(AlarmInfo alarmInfo) {
		SosDispose sd = new SosDispose();
		sd.setDisposor(AppContext.curUser() == AppContext.anonymous ? null : AppContext.curUser());
		sd.setDisposorType(SosDispose.DisposorType.Informant);
		sd.setDoTime(alarmInfo.getAlarmDateTime());
		sd.setResult(alarmInfo.getContent());
		// The name is read from the current user even when that is the anonymous user, so a
		// disposition can carry a name while its disposor is null.
		sd.setName(AppContext.curUser().getName());
		sd.setLocale(true);
		// Arrival time and action time both take the alarm time, and the disposor is marked as on
		// site.
		sd.setArrivalTime(alarmInfo.getAlarmDateTime());
		return sd;
	}
	
	@Override
	public Place alarmInfo2Place(AlarmInfo alarmInfo){
		if(alarmInfo.getAlarmInfoType()!=AlarmInfo.AlarmInfoType.FixedAlarm) return null;
		AlarmTagFixed fixed = new AlarmTagFixed();
		fixed.setTagID(alarmInfo.getTagId());
		List<AlarmTagFixed> fixedList = fixedM.query(fixed);
		if(fixedList.isEmpty()) return null;//如果没有查询到找的警报源
		return fixedList.get(0).getPlace();
	}
	
	@Override
	public Member alarmInfo2Member(AlarmInfo alarmInfo){
		if(alarmInfo.getAlarmInfoType()!=AlarmInfo.AlarmInfoType.MobileAlarm) return null;
		AlarmTagMobile mobile = new AlarmTagMobile();
		mobile.setTagID(alarmInfo.getTagId());
		List<AlarmTagMobile> mobileList = mobileM.query(mobile);
		if(mobileList.isEmpty()) return null;//如果没有查询到找的警报源
		return mobileList.get(0).getMember();
	}
}
