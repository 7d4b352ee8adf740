/*
 * Declares one query that takes example objects from the member, life, health and happiness models
 * plus a Long key range, and returns MemberBirthday rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.happiness.model.MemberInterest;
import com.evvirio.elcms.health.model.AllergicHistory;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.life.model.TravelTool;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.report.vo.MemberBirthday;

import java.text.ParseException;
import java.util.List;

public interface IMemberInfoService {
	/**
	 * Declared to throw ParseException; fromPk and toPk are Long bounds.
	 */
	public List<MemberBirthday> queryMemberInfo(Member member,LifeData lifeData,HealthData healthData,TravelTool travelTool,AllergicHistory allergicHistory,MemberInterest hpy_meminterest,Long fromPk,Long toPk)throws ParseException;
}
