/*
 * Service contract for Activitysignup records keyed by Long, on top of the generic manager. Its
 * calls fall into three groups. One group creates signups: save takes an array of members with two
 * string options, and saveSupplement takes a list. Another removes or cancels one signup by key.
 * The rest read signups by day or date, check-in status views, per-member groupings and counts,
 * and report rows built against an ActivityReport.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.ActivityReport;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.happiness.model.MemberActivitysignupNum;
import com.evvirio.elcms.happiness.model.view.ActivityConfirmView;
import com.evvirio.elcms.happiness.model.view.ActivitySignupGroupByView;
import com.evvirio.elcms.happiness.model.view.ActivitySignupReportView;
import com.evvirio.elcms.happiness.model.view.ActivitysignupCond;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;

public interface IActivitysignupManager extends IGenericManager<Activitysignup, Long> {

	/**
	 * Signs several members up for one activity in one call; first and second are passed as plain
	 * strings.
	 */
	List<Activitysignup> save(Member[] members, Activity act, String first, String second);

	/**
	 * 给当前人补报名
	 * 
	 * 
	 * @param members
	 */
	public List<Activitysignup> saveSupplement(List<Member> members,Activity activity);
	
	/**
	 * 删除活动报名
	 * 
	 * @param pkActivitysignup
	 */
	public void removeActivitySignup(Long pkActivitysignup);
	
	/**
	 * Takes the same key as removeActivitySignup but is declared as a separate operation from
	 * deletion.
	 */
	public void cancelActivitySignup(Long pkActivitysignup);
	/**
	 * 今日活动查询
	 * @param myCond
	 */
	public List<Activitysignup> queryToDay(ActivitysignupCond myCond);
	
	/**
	 * 根据日期查询活动
	 * @param myCond
	 */
	public List<Activitysignup> queryByDate(ActivitysignupCond myCond);
	
	/**
	 * 修改签到状态
	 * @param activitysignupCond
	 */
	public void changeStatus(ActivitysignupCond activitysignupCond, Activity activity);
	
	/**
	 * 根据签到情况查询签到记录
	 * @param activitysignup
	 */
	public List<ActivityConfirmView> queryStatus(Activitysignup activitysignup, Date startTime, Date endTime, String status);
	
	/**
	 * 签到记录
	 * @param activitySignup
	 */
	public List<ActivityConfirmView> queryActivity(Activitysignup activitySignup, Date startTime, Date endTime);
	
	/**
	 * 获取会员报名
	 * @param member
	 */
	public List<ActivitySignupGroupByView> queryMemberSignup(Member member);
	
	/**
	 * 获取会员参加次数
	 * @param member
	 */
	public MemberActivitysignupNum queryMemberSignupNum(Member member);
	/**
	 * 活动统计
	 * @param activitysignup
	 * @param activityreport
	 */
	List<ActivitySignupReportView> queryActSignupReport(Activitysignup activitysignup, ActivityReport activityreport);

}
