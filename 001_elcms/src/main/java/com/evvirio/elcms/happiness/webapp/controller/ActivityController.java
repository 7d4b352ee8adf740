/*
 * Exposes JSON endpoints under /api/activity for single, non-cyclic activities, mostly handing off
 * to the activity manager. save checks the registration deadline, forces the non-cycle flag and
 * stores the activity. byMemberqueryActivity reaches activities through the member's signups
 * rather than directly. queryBydescribing loads the matching activities and then filters them in
 * memory by their start and end times relative to the current moment.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.happiness.model.view.ActivityCond;
import com.evvirio.elcms.happiness.model.view.ActivityCycleCond;
import com.evvirio.elcms.happiness.model.view.ActivityView;
import com.evvirio.elcms.happiness.service.IActivityManager;
import com.evvirio.elcms.happiness.service.IActivitysignupManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ActivityController extends BaseFormController {
	@Autowired
	private IActivityManager activitymanager;
	@Autowired
	private IMemberManager membermanager;
	@Autowired
	private IActivitysignupManager activitysignupManager;
	@RequestMapping("/api/activity/save")
	public @ResponseBody Activity save(@ModelAttribute @ModelFilling Activity activity){
		// Registration must close strictly before the activity ends; equal times are rejected too.
		// If either time is missing, the check is skipped.
		if(activity.getActivityEndTime()!=null && activity.getRegistrationEndTimen()!=null && activity.getActivityEndTime().getTime()<=activity.getRegistrationEndTimen().getTime()){
			throw new BusinessException("报名结束时间不能晚于活动结束时间");
		}
		// Every activity saved here is flagged non-cyclic, whatever the request sent.
		activity.setCycle(false);
		return activitymanager.saveActivity(activity);
	}
	@RequestMapping("/api/activity/{pkActivity}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkActivity,@ModelAttribute ActivityCond cond,@ModelAttribute ActivityCycleCond conds) {
		activitymanager.removeActivity(pkActivity);
		return new Msg("删除成功");
	}
	@RequestMapping("/api/activity/query")
	public @ResponseBody List<Activity> query(@ModelAttribute Activity cond){
		return activitymanager.query(cond);
	}
	@RequestMapping("/api/activity/queryactivity")
	public @ResponseBody List<Activity> queryactivity(@RequestParam("num") int num){
		return activitymanager.queryActivity(num);
	}
	@RequestMapping("/api/activity/queryactivityCount")
	public @ResponseBody List<ActivityView> getMemberActivityCount(@RequestParam("pkMember") Long pkMember,@RequestParam("date") Date date){
		return activitymanager.getMemberActivityCount(pkMember,date);
	}
	@RequestMapping("/api/activity/bymemberqueryactivity")
	public @ResponseBody List<Activity> byMemberqueryActivity(@ModelAttribute ActivityCond cond,@RequestParam("pkMember") Long pkMember){
		List<Activity> activitylist =new ArrayList<>();
		// The member is loaded by key so that it can be set on the signup example used as a query
		// filter.
		Member member = (Member)membermanager.get(pkMember);
		Activitysignup signup =new Activitysignup();
		cond.setFetchProperties("users.name,members.personalInfo.name,interestGroups.description");
		signup.setMember(member);
		// The request's activity condition becomes the activity part of the signup example, which
		// narrows the results to this member's signups whose activity matches cond.
		signup.setActivity(cond);
		List<Activitysignup> list =activitysignupManager.query(signup);
		// One activity is added per signup, in the order the signup query returns them, so a
		// member who signed up twice gets that activity twice.
		for(Activitysignup activitysignup:list){
			activitylist.add(activitysignup.getActivity());
		}
		return activitylist;
	}
	@RequestMapping("/api/activity/queryPkActivity")
	public @ResponseBody Activity queryPkActivity(@ModelAttribute ActivityCond cond){
		Activity activity =new Activity();
		if(cond.getPkActivity()!=null){
			// Only the first match is returned. An empty result makes get(0) throw
			// IndexOutOfBoundsException.
			activity =activitymanager.query(cond).get(0);
			return activity;
		}else{
			// Without a key, a new empty Activity is returned instead of null.
			return activity;
		}
		
	}
	@RequestMapping("/api/activity/queryActivity/{pkActivity}")
	public @ResponseBody Activity queryActivity(@PathVariable Long pkActivity){
		return activitymanager.get(pkActivity);
	}
	// describing: 1 upcoming, 2 in progress, 3 ended within the last three months, 4 all
	@RequestMapping("/api/activity/queryBydescribing")
	public @ResponseBody List<Activity> queryqueryBydescribing(@ModelAttribute ActivityCond cond,@RequestParam("describing") int describing) throws NumberFormatException, ParseException{
		// Any cycle bound from the request is cleared before querying.
		cond.setActivityCycle(null);
		List<Activity> list = activitymanager.query(cond);
		Date now = new Date();
		List<Activity> newlist = new ArrayList<Activity>();
		Date pre3m = DateUtils.addMonths(now, -3);
		// Every time comparison is strict, so an activity starting exactly now is neither upcoming
		// (1) nor in progress (2). Any describing value other than 1 to 4 yields an empty list.
		for( Activity activity : list ){
			
			if( describing == 1 ){
				if(activity.getActivityStartTime()!=null&&activity.getActivityStartTime().getTime()>now.getTime()){
					newlist.add(activity);
				}
			}else if( describing == 3 ){
				// Case 3 needs only an end time. An activity that ended exactly at the three-month
				// cutoff is excluded.
				if(activity.getActivityEndTime()!=null && activity.getActivityEndTime().getTime()<now.getTime()
						&&activity.getActivityEndTime().getTime()>pre3m.getTime()){
					newlist.add(activity);
				}
			}else if( describing ==2 ){
				if(activity.getActivityStartTime()!=null&&activity.getActivityEndTime()!=null 
						&& activity.getActivityStartTime().getTime()<now.getTime() &&activity.getActivityEndTime().getTime()>now.getTime()){
					newlist.add(activity);
				}
			}else if( describing == 4){
				newlist.add(activity);
			}
		}
		return newlist;
		
	}
	@RequestMapping("/api/activity/search*")
	public @ResponseBody List<Activity> search(@ModelAttribute SearchCondition sc, @ModelAttribute Activity cond) {
		// The activity bound from the request is used as the search condition's query filter.
		sc.setQueryCondition(cond);
		return activitymanager.search(sc);
	}
}
