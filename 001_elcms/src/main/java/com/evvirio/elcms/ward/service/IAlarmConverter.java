package com.evvirio.elcms.ward.service;

import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.integration.alarm.model.AlarmInfo;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.model.SosDispose;

/**
 * 警报信息转换器
 */
public interface IAlarmConverter {
	/**
	 * 将警报信息转换为紧急求助
	 * @param alarmInfo 警报信息
	 * @return 紧急求助
	 */
	public Sos alarmInfo2Sos(AlarmInfo alarmInfo);
	
	/**
	 * 将警报信息转换为处置情况
	 * @param alarmInfo 警报信息
	 * @return 处置情况
	 */
	public SosDispose alarmInfo2SosDispose(AlarmInfo alarmInfo);
	
	/**
	 * 从警报信息中获取到相应的床位，如果不能获取则返回null
	 * @param alarmInfo 警报信息
	 * @return 床位信息
	 */
	public Place alarmInfo2Place(AlarmInfo alarmInfo);
	
	/**
	 * 从警报信息中获取到相应的业主信息，如果不能获取则返回null
	 * @param alarmInfo 警报信息
	 * @return 业主信息
	 */
	public Member alarmInfo2Member(AlarmInfo alarmInfo);
}
