/*
 * Spring MVC endpoints under /api/activitysignup that create, confirm, cancel, remove, query and
 * export members' activity sign-up records. Most handlers fill a condition object from request
 * parameters and pass it to the sign-up manager, which does persistence and filtering. The
 * controller adds a few rules of its own: it rejects cancelling once an activity's end time has
 * passed, and it drops sign-ups for activities that have already ended. queryDetail builds one
 * view from the member, health, activity, sign-up, interest and disease-history managers. The
 * audit queries call changeStatus before querying, and toExcel merges the query result into an
 * xlsx template written to the response.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.ActivityReport;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.happiness.model.Activitysignup.ActivityStatus;
import com.evvirio.elcms.happiness.model.Activitysignup.PartStatus;
import com.evvirio.elcms.happiness.model.MemberActivitysignupNum;
import com.evvirio.elcms.happiness.model.MemberInterest;
import com.evvirio.elcms.happiness.model.view.ActivityCond;
import com.evvirio.elcms.happiness.model.view.ActivityConfirmView;
import com.evvirio.elcms.happiness.model.view.ActivitySignupGroupByView;
import com.evvirio.elcms.happiness.model.view.ActivitySignupReportView;
import com.evvirio.elcms.happiness.model.view.ActivitySignupView;
import com.evvirio.elcms.happiness.model.view.ActivitysignupCond;
import com.evvirio.elcms.happiness.service.IActivityManager;
import com.evvirio.elcms.happiness.service.IActivitysignupManager;
import com.evvirio.elcms.happiness.service.IMemberInterest;
import com.evvirio.elcms.health.model.DiseaseHistory;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.service.IDiseaseHistoryManager;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 活动报名表Controller
 *
 */
@Controller
public class ActivitysignupController extends BaseFormController {
	/**
	 * Sign-up manager used by every handler in this controller, for both persistence and queries.
	 */
	@Autowired
	private IActivitysignupManager activitysignupManager;
	@Autowired
	private IMemberInterest memberInterest;
	@Autowired
	private IMemberManager membermanager; 
	@Autowired
	private IActivityManager activityManager;
	@Autowired
	private IHealthDataManager healthDataManager;
	@Autowired
	private IDiseaseHistoryManager diseaseHistoryManager;
	
	/**
	 * save
	 * 报名，前台保存方法，将同行的也加入报名记录
	 * @param members
	 * @param activity
	 * @param type
	 * @param signupType
	 * @return
	 */
	@RequestMapping(value = "/api/activitysignup/save")
	@ResponseBody
	public List<Activitysignup> save(@RequestParam("members")Member[] members, @RequestParam("activity")Activity activity, 
			@RequestParam("type")String type,@RequestParam("signupType")String signupType) {
		// type and signupType are passed through unchanged; the manager decides how they shape the
		// created records and the returned list.
		return activitysignupManager.save(members, activity, type,signupType);
	}
	
	
	/**
	 * Loads the records whose keys are in pks and sets only the ones still PendConfirm to Part or
	 * NotPart, depending on participate. Example: pks [1,2], where 1 is PendConfirm and 2 is
	 * already Part, with participate=false: 1 becomes NotPart, 2 stays Part, and both are saved
	 * and returned.
	 */
	@RequestMapping(value = "/api/activitysignup/batchconfim")
	@ResponseBody
	public List<Activitysignup> batchConfim(@RequestParam("pks")List<Long> pks,@RequestParam("participate")Boolean participate){
		Activitysignup cond=new Activitysignup();
		// The key filter is set by property name, so the string must match a property the
		// manager's query understands.
		PropertyUtils.setProperty(cond, "pkActivitysignupIn", pks);
		List<Activitysignup> list=activitysignupManager.query(cond);
		for(Activitysignup activitysignup:list){
			// Records already decided are skipped, so a repeated batch call cannot overwrite an
			// earlier Part or NotPart.
			if(activitysignup.getPartStatus()!=PartStatus.PendConfirm){
				continue;
			}
			
			if(participate){
				activitysignup.setPartStatus(PartStatus.Part);
			}else{
				activitysignup.setPartStatus(PartStatus.NotPart);
			}
		}
		// The whole loaded list is saved, including the records the loop left untouched.
		return activitysignupManager.save(list);
	}
	
	/**
	 * saveActual
	 * 活动执行人员自己勾选参加。
	 * @param pkActivitysignup
	 * @param participate
	 * @return
	 */
	@RequestMapping(value = "/api/activitysignup/{pkActivitysignup}/saveactual")
	@ResponseBody
	public Activitysignup saveActual(@PathVariable Long pkActivitysignup,@RequestParam("a")Boolean participate){
		Activitysignup asu=(Activitysignup)activitysignupManager.get(pkActivitysignup);
		
		// Unlike batchConfim, this sets the status whatever its current value, so it can switch a
		// record between Part and NotPart or override a pending state.
		if(participate){
			asu.setPartStatus(PartStatus.Part);
		}else{
			asu.setPartStatus(PartStatus.NotPart);
		}
		
		return (Activitysignup)activitysignupManager.save(asu);
	}
	
	/**
	 * queryMember
	 * 查询已报名信息  判断当前活动时间是否已经结束  
	 * 未结束根据活动时间查询，已结束显示的为空
	 * @param cond
	 * @param members
	 * @return
	 */
	@RequestMapping(value = "/api/activitysignup/querymember")
	@ResponseBody
	public List<Activitysignup> queryMember(@ModelAttribute ActivitysignupCond cond,@RequestParam("members")Member[] members){
		// Restricts the bound condition to the given members; any other filters come from the
		// request binding.
		cond.setMemberIn(Arrays.asList(members));
		
		List<Activitysignup> list=activitysignupManager.query(cond);
		List<Activitysignup> newlist=new ArrayList<Activitysignup>();
		for(Activitysignup activitysignup:list){
			// Keeps only sign-ups whose activity ends strictly after now. Example: with an end of
			// 10:00, a request at 09:59 keeps the record, while a request at exactly 10:00 drops
			// it.
			if(activitysignup.getActivity().getActivityEndTime().getTime()>new Date().getTime()){
				newlist.add(activitysignup);
			}
		}
		return newlist;
	}
	
	/**
	 * 活动取消报名
	 * @param cond
	 * @param members
	 * @param activity
	 * @param type
	 * @return
	 */
	@RequestMapping(value = "/api/activitysignup/delete")
	@ResponseBody
	public Msg delete(@ModelAttribute ActivitysignupCond cond,@RequestParam("members")Member[] members,@RequestParam("activity")Activity activity,@RequestParam("type")String type){
		// Narrows the bound condition to this activity, type and member list to find the sign-up
		// to remove.
		cond.setActivity(activity);
		cond.setType(type);
		cond.setMemberIn(Arrays.asList(members));
		List<Activitysignup> act=activitysignupManager.query(cond);
		Date date=new Date();
		// The end-time check uses the activity sent in the request, not the queried record; an end
		// time equal to or before now counts as ended and throws BusinessException.
		if(!activity.getActivityEndTime().after(date)){
			throw new BusinessException("此活动已经结束，取消报名失败");
		}
			// Only the first matching record is removed, even when the member list matched
			// several.
			activitysignupManager.removeActivitySignup(act.get(0).getPkActivitysignup());
			return new Msg("删除成功");
	}
	
	@RequestMapping(value = "/api/activitysignup/{pkActivitysignup}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkActivitysignup,@ModelAttribute ActivityCond cond,@ModelAttribute ActivitysignupCond conds){
		 // The end time is read from the first record matched by the bound conds, but the path key
		 // alone selects what is removed.
		 List<Activitysignup> list=activitysignupManager.query(conds);
		Activitysignup at=list.get(0);
		Date end=at.getActivity().getActivityEndTime();
		// When the activity has no end time, nothing is removed and an empty message is returned.
		if(end!=null){
			 Date date=new Date();
			 if(!end.after(date)){
				throw new BusinessException("此活动已经结束，取消报名失败");
			 }
			 activitysignupManager.removeActivitySignup(pkActivitysignup);
			 return new Msg("删除成功");
		 }else{
			 return new Msg("");
		 }
	}
	
	
	/**
	 * 报名取消
	 * 
	 * @param cond
	 * @param members
	 * @param activity
	 * @param type
	 * @return
	 */
	@RequestMapping(value = "/api/activitysignup/cancel")
	@ResponseBody
	public Msg cancel(@ModelAttribute ActivitysignupCond cond,@RequestParam("members")Member[] members,@RequestParam("activity")Activity activity,@RequestParam("type")String type){
		// Same lookup and end-time rule as the list-based delete, but it calls
		// cancelActivitySignup, so the manager defines what cancelling does to the record.
		cond.setActivity(activity);
		cond.setType(type);
		cond.setMemberIn(Arrays.asList(members));
		List<Activitysignup> act=activitysignupManager.query(cond);
		Date date=new Date();
		if(!activity.getActivityEndTime().after(date)){
			throw new BusinessException("此活动已经结束，取消报名失败");
		}
			activitysignupManager.cancelActivitySignup(act.get(0).getPkActivitysignup());
			return new Msg("操作成功");
	}
	
	@RequestMapping(value = "/api/activitysignup/{pkActivitysignup}/cancel")
	@ResponseBody
	public Msg cancel(@PathVariable Long pkActivitysignup,@ModelAttribute ActivityCond cond,@ModelAttribute ActivitysignupCond conds){
		 List<Activitysignup> list=activitysignupManager.query(conds);
		Activitysignup at=list.get(0);
		Date end=at.getActivity().getActivityEndTime();
		// Mirrors the path-key delete: no end time means no cancellation and an empty message.
		if(end!=null){
			 Date date=new Date();
			 if(!end.after(date)){
				throw new BusinessException("此活动已经结束，取消报名失败");
			 }
			 activitysignupManager.cancelActivitySignup(pkActivitysignup);
			 return new Msg("操作成功");
		 }else{
			 return new Msg("");
		 }
	}
	
	
	/**
	 * query 
	 * return List<Activitysignup>
	 */
	@RequestMapping(value = "/api/activitysignup/query")
	@ResponseBody
	public List<Activitysignup> query(@ModelAttribute ActivitysignupCond cond) {
		return activitysignupManager.query(cond);
	}
	
	
	/**
	 * queryNormal
	 * @param cond
	 * @return
	 */
	@RequestMapping(value = "/api/activitysignup/queryNormal")
	@ResponseBody
	public List<Activitysignup> queryNormal(@ModelAttribute Activitysignup cond) {
		// A condition without an activity returns an empty list without querying, so this endpoint
		// never lists sign-ups across all activities.
		if(cond.getActivity()==null)
			return Collections.emptyList();
		return activitysignupManager.query(cond);
	}
	
	
	/**
	 * queryStatus
	 * @param cond
	 * @return
	 */
	@RequestMapping(value = "/api/activitysignup/queryStatus")
	@ResponseBody
	public List<ActivityConfirmView> queryStatus(@ModelAttribute Activitysignup cond,@RequestParam Date start, @RequestParam Date end, @RequestParam String sc) {
		// The date range and the sc string go to the manager unchanged, and the manager builds the
		// confirmation views.
		return activitysignupManager.queryStatus(cond,start,end,sc);
	}
	
	/**
	 * 首页查询老人详细情况
	 * @param pkActivity
	 * @param pkMember
	 * @param activityStatus
	 * @return
	 */
	@RequestMapping(value = "/api/activitysignup/queryDetail")
	@ResponseBody
	public ActivitySignupView queryDetail(@RequestParam(value="pkActivity",required=false) Long pkActivity,
			@RequestParam("pkMember") Long pkMember,
			@RequestParam(value="activityStatus",required=false) String activityStatus){
		ActivitySignupView view=new ActivitySignupView();
		//老人信息
		Member member=(Member) membermanager.get(pkMember);
		view.setMember(member);
		
		// 查询最近一次健康数据
		HealthData healthData = new HealthData();
		healthData.setMember(member);
		// The first health record returned is taken as the most recent one. With no records, the
		// probe object carrying only the member is used, so the view never holds a null health
		// entry.
		List<HealthData> health = healthDataManager.query(healthData);
		
		if(health.size()>0) {
			view.setHealthData(health.get(0));
		}else {
			view.setHealthData(healthData);
		}
		
		// 对应活动信息
		ActivityCond activityCond=new ActivityCond();
		activityCond.setPkActivity(pkActivity);
		// Version 0 and the fetch properties are fixed filters on the activity lookup. The same
		// condition object is reused below as the activity filter for sign-ups.
		activityCond.setVersion(0);
		activityCond.setFetchProperties("members.pkMember,users.pkUser");
		// When a match exists the activity query runs twice, once for the size check and once to
		// fetch the element.
		view.setActivity(activityManager.query(activityCond).size()!=0?(Activity) activityManager.query(activityCond).get(0):null);
		//报名此此活动的老人信息
		Set<Member> set=new HashSet<Member>();
		ActivitysignupCond activitysignupCond=new ActivitysignupCond();
		// activityStatus must be an exact ActivityStatus constant name, since any other string
		// makes valueOf throw IllegalArgumentException. When the parameter is absent, no status
		// filter is set.
		if(activityStatus!=null){
			activitysignupCond.setActivityStatus(ActivityStatus.valueOf(activityStatus));
		}			
		activitysignupCond.setActivity(activityCond);
		List<Activitysignup> list=activitysignupManager.query(activitysignupCond);
		for (Activitysignup activitysignup: list) {
			set.add(activitysignup.getMember());
		}
		view.setSignMembers(set);
		//获取 老人的兴趣爱好
		MemberInterest mi=new MemberInterest();
		mi.setMember(member);
		view.setMemberInterests(memberInterest.query(mi));
		
		//	老人既往病史
		DiseaseHistory di=new DiseaseHistory();
		di.setMember(member);
		// Limits the fetched disease-history data to the listed properties.
		PropertyUtils.setProperty(di, "fetchProperties", "name,diseaseTime,diseaseDegree,diseaseStatus,critical,inherited");
		view.setDiseaseHistory(diseaseHistoryManager.query(di));
		return view;
	}
	
	
	/**
	 * @Title: querypkActivity
	 * @param @param cond
	 * @param @param pkActivity
	 * @param @param pkBuilding
	 * @param @return
	 * @return List<Activitysignup>
	 * @Description: 活动审核查询
	 */
	@RequestMapping(value = "/api/activitysignup/querypkActivity")
	@ResponseBody
	public List<Activitysignup> querypkActivity(@ModelAttribute ActivitysignupCond cond,@RequestParam(value="pkActivity",required=false)String pkActivity,@RequestParam(value="pkBuilding",required=false)String pkBuilding) {
		
		// A blank or missing pkActivity returns an empty list without calling any manager.
		if(StringUtils.isBlank(pkActivity)){
			List<Activitysignup> newlist=new ArrayList<Activitysignup>();
			return newlist;
		}
		// Long.valueOf throws NumberFormatException for non-numeric text.
		Activity act=(Activity) activityManager.get(Long.valueOf(pkActivity));
		cond.setActivity(act);
		// changeStatus runs once the condition holds the activity but before the member/building
		// filter is attached below.
		activitysignupManager.changeStatus(cond,act);
		
		Member mem=new Member();
		MemberSigning ms=new MemberSigning();
		Room room=new Room();
		Building bu=new Building();
		// Builds a member → signing → room → building probe. The building key is set only for a
		// non-empty pkBuilding; otherwise an empty building object is attached, and the manager
		// decides what filter that yields.
		if(pkBuilding!=null&&!pkBuilding.isEmpty()){
			bu.setPkBuilding(Long.valueOf(pkBuilding));
		}
		room.setBuilding(bu);
		ms.setRoom(room);
		mem.setMemberSigning(ms);
		cond.setMember(mem);
		return activitysignupManager.query(cond);
	}
	
	
	/**
	 * Same flow as querypkActivity, but it filters by member key instead of building. pkMember may
	 * be null, which sets a member object with no key.
	 */
	@RequestMapping(value = "/api/activitysignup/querypkActivitypkMember")
	@ResponseBody
	public List<Activitysignup> querypkActivitypkMember(@ModelAttribute ActivitysignupCond cond,@RequestParam(value="pkMember",required=false)Long pkMember,@RequestParam(value="pkActivity",required=false)String pkActivity) {
		
		if(StringUtils.isBlank(pkActivity)){
			List<Activitysignup> newlist=new ArrayList<Activitysignup>();
			return newlist;
		}
		Activity act=(Activity) activityManager.get(Long.valueOf(pkActivity));
		cond.setActivity(act);
		activitysignupManager.changeStatus(cond,act);
		
		Member mem=new Member();
		mem.setPkMember(pkMember);
		cond.setMember(mem);
		return activitysignupManager.query(cond);
	}
	
	
	/**
	 * @Title: queryToDay
	 * @param @param cond
	 * @param @return
	 * @return List<Activitysignup>
	 * @Description: 移动端查询当天活动
	 */
	@RequestMapping(value = "/api/activitysignup/queryToDay")
	@ResponseBody
	public List<Activitysignup> queryToDay(@ModelAttribute ActivitysignupCond cond) {		
		// The manager decides which activities count as today's.
		return activitysignupManager.queryToDay(cond);
	}
	
	/**
	 * @Title: queryMemberSignup
	 * @param @param cond
	 * @param @return
	 * @return List<ActivitySignupGroupByView>
	 * @Description: 老人的身份查询下面活动
	 */
	@RequestMapping(value = "/api/activitysignup/queryMemberSignup")
	@ResponseBody
	public List<ActivitySignupGroupByView> queryMemberSignup(@ModelAttribute Member cond) {		
		// Returns the member's sign-ups grouped into the manager's view rows.
		return activitysignupManager.queryMemberSignup(cond);
	}
	
	/**
	 * @Title: queryMemberSignupNum
	 * @param @param cond
	 * @param @return
	 * @return MemberActivitysignupNum
	 * @Description: 老人的活动统计
	 */
	@RequestMapping(value = "/api/activitysignup/queryMemberSignupNum")
	@ResponseBody
	public MemberActivitysignupNum queryMemberSignupNum(@ModelAttribute Member cond) {		
		return activitysignupManager.queryMemberSignupNum(cond);
	}
	 /**
	  * @Description: 汇总条件查询报告
	  */
	  @RequestMapping(value = "/api/activitysignup/querysignupreport")
	  @ResponseBody
	  public List<ActivitySignupReportView> queryActSignupReport(@ModelAttribute Activitysignup cond, @ModelAttribute ActivityReport condreport){		  
		  // Both model attributes bind from the same request parameters, so a parameter whose name
		  // exists on both Activitysignup and ActivityReport fills both objects.
		  return activitysignupManager.queryActSignupReport(cond,condreport);
	  }
	  
	  /**
	   * @Description: 报名记录导出excel
	   * @param resp
	   * @param cond
	   * @throws IOException
	   */
	  @RequestMapping(value = "/api/activitysignup/toexcel")
	  public void toExcel(HttpServletResponse resp, @ModelAttribute ActivitysignupCond cond)
	          throws IOException {
		  // Rewrites each loaded member's mobile-phone field into a combined contact string before
		  // export. This changes the loaded objects themselves, not copies.
		  List<Activitysignup> list = activitysignupManager.query(cond);
		  for (int i = 0; i < list.size(); i++) {
	      	// a member may have no phone or no mobile
	      	String phone = StringUtils.defaultString(list.get(i).getMember().getPersonalInfo().getPhone());
	      	String mobile = StringUtils.defaultString(list.get(i).getMember().getPersonalInfo().getMobilePhone());
	      	String newphone = "";
	          // Joins phone and mobile with '/' only when both are present. Example: phone A with
	          // no mobile gives A, both present gives A/B, and both missing gives an empty string.
	          if(!phone.equals("")) {
	        	  newphone += phone;
	       	  }
	          if(!phone.equals("")&&!mobile.equals("")) {
	        	  newphone += "/";
	          }
	          if(!mobile.equals("")) {
	        	  newphone += mobile;
	          }
	          
	          list.get(i).getMember().getPersonalInfo().setMobilePhone(newphone);
		  }
		  
		  // The title reads start time, theme, site and contact from cond's activity, so the
		  // request must bind an activity with those fields. An empty site or contact is shown as
		  // 无.
		  String title = "活动时间："+new SimpleDateFormat("yyyy年MM月dd日").format(cond.getActivity().getActivityStartTime())
				  			+" 活动主题："+cond.getActivity().getTheme()
				  			+" 活动地点："+(!cond.getActivity().getActivitySite().equals("") ? cond.getActivity().getActivitySite() : "无" )
				  			+" 联系方式："+(!cond.getActivity().getContactInformation().equals("") ? cond.getActivity().getContactInformation() : "无" );
		  
		  Map<String, Object> data = new HashMap<String, Object>();
	      data.put("list", list);
	      data.put("title", title);
	      Properties prop = new Properties();
	      // Dates inside the template render as yyyy-MM-dd, while the title and file name use the
	      // yyyy年MM月dd日 form.
	      prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
	      String templateLoacation = "classpath:com/evvirio/elcms/happiness/webapp/excel/activitysignup.xlsx";
	      // Fills list and title into the classpath template and streams the result as a download
	      // named with today's date.
	      ExcelUtils.mergeForDownload(templateLoacation, data,
	              DateFormatUtils.format(new Date(), "yyyy年MM月dd日") + "活动报名查询.xlsx", prop, resp);
	  }
	  
	  
	  /**
		 * @Methods Name savesupplement
		 * @param members
		 * @param activity
		 * @return List<Activitysignup>
		 */
		@RequestMapping(value = "/api/activitysignup/savesupplement")
		@ResponseBody
		public List<Activitysignup> saveSupplement(
				@RequestParam(value="members",required=false)List<Member> members,
				@RequestParam("activity") Activity activity) {

			// members is optional and may be null; the manager handles a missing list.
			return activitysignupManager.saveSupplement(members, activity);
		}
}
