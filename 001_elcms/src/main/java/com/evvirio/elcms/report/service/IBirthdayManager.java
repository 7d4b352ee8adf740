/*
 * Declares a birthday query over a community, date window and tag that can throw ParseException,
 * plus a Member lookup by a key list.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.report.vo.MemberBirthday;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 老人生日查询
 * 
 */
public interface IBirthdayManager {
	public List<MemberBirthday> birthdayquery(Long communityId, Date fromBirthdayDate, Date toBirthdayDate, String tag) throws ParseException;
	public List<Member> pkquery(List<Object> pks);
}
