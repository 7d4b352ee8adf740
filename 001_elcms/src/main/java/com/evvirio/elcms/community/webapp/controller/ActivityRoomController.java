/*
 * Exposes activity rooms over HTTP as JSON endpoints and Excel downloads, each handing its work to
 * IActivityRoomManager. Rooms are created, deleted and listed, and their asset list items are
 * queried. Usage and idle rooms are looked up by time range, and attendance details are queried
 * per room. The two export endpoints run the same detail or member-age queries and merge the rows
 * with a classpath xlsx template into the servlet response. The injected member manager is not
 * used by any handler here.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.community.model.ActivityRoomUsage;
import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.community.model.view.ActivityRoomCond;
import com.evvirio.elcms.community.model.view.ActivityRoomDetailView;
import com.evvirio.elcms.community.model.view.ActivityRoomUseTimeView;
import com.evvirio.elcms.community.model.view.MemberAgeView;
import com.evvirio.elcms.community.service.IActivityRoomManager;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;
import com.evvirio.elcms.member.service.IMemberManager;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ActivityRoomController extends BaseFormController {

	@Autowired
	private IActivityRoomManager activityroommanager;
	@Autowired
	private IMemberManager memberM;

	@RequestMapping("/api/activityroom/save")
	@ResponseBody
	public ActivityRoom save(@ModelAttribute @ModelFilling ActivityRoom activityroom) {
		// Only a new room (no primary key) starts as Idle; an update keeps whatever circs value
		// the form sends.
		if (activityroom.getPkActivityRoom() == null) {
			activityroom.setCircs(ActivityRoom.Circs.Idle);
		}
		return activityroommanager.save(activityroom);
	}

	/**
	 * Removes by primary key and replies with a fixed success message.
	 */
	@RequestMapping("/api/activityroom/{pkActivityRoom}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkActivityRoom) {
		activityroommanager.remove(pkActivityRoom);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/activityroom/query")
	@ResponseBody
	public List<ActivityRoom> query(@ModelAttribute ActivityRoomCond cond) {
		return activityroommanager.query(cond);
	}

	/**
	 * pkRoom is optional, so the manager may receive null.
	 */
	@RequestMapping("/api/activityroom/queryassetListItems")
	@ResponseBody
	public List<RoomTypeAssetList> queryAssetListItems(
			@RequestParam(value = "pkRoom", required = false) Long pkRoom) {
		return activityroommanager.queryroomTypeAssetList(pkRoom);
	}
	
	@RequestMapping("/api/activityroom/queryallbyoneday")
	@ResponseBody
	public List<ActivityRoomUsage> queryAllByOneDay(@RequestParam("startTime") Date startTime,@RequestParam("endTime") Date endTime,@RequestParam("fetchProperties") String fetchProperties){
		
		// fetchProperties must be sent but is not passed on; null takes its place as the third
		// argument.
		return activityroommanager.queryActRoomByTimes(startTime,endTime,null);
	}
	
	/**
	 * Shares a Java name with the method above but differs in URL and in taking arrays, so each
	 * startTime/endTime pair is one time window given to the idle-room query.
	 */
	@RequestMapping("/api/activityroom/queryIdlebyTimes")
	@ResponseBody
	public List<ActivityRoom> queryAllByOneDay(@RequestParam("startTime") Date[] startTime,@RequestParam("endTime") Date[] endTime,@RequestParam("fetchProperties") String fetchProperties){
 	
		return activityroommanager.queryIdlebyTimes(startTime,endTime,fetchProperties);
	}
	
	/**
	 * Both model attributes are bound from the same request parameters, so one request fills the
	 * location filter and the reservation filter.
	 */
	@RequestMapping("/api/activityroomdetail/queryDetail")
	@ResponseBody
	public List<ActivityRoomDetailView> queryActivityRoomDetail(@ModelAttribute LocationMemberAreaInOut loc,@ModelAttribute ActivityRoomReserve cond) {
		return activityroommanager.queryActivityRoomDetail(cond,loc);
	}
	
	@RequestMapping("/api/activityroom/queryUseTime")
	@ResponseBody
	public List<ActivityRoomUseTimeView> queryUseTime(@ModelAttribute LocationMemberAreaInOut cond) {
		return activityroommanager.queryActRoomUseTime(cond);
	}
	
    /**
     * The same detail query as queryDetail, written to Excel instead of returned as JSON.
     */
    @RequestMapping(value = "/api/activityroomdetail/toexcel")
    @ResponseBody
    public void activityRoomDetailToExcel(HttpServletResponse resp,@ModelAttribute LocationMemberAreaInOut loc,@ModelAttribute ActivityRoomReserve cond)
    {
 
        List<ActivityRoomDetailView> list = activityroommanager.queryActivityRoomDetail(cond,loc);
 
        // The current date, formatted as year, month and day in Chinese characters, serves as the
        // sheet title and as the prefix of the download file name.
        String title = DateFormatUtils.format(new Date(),"yyyy年MM月dd日");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("list", list);
        data.put("title",title);
 
        Properties prop = new Properties();
        // Date cells in the merged sheet default to yyyy-MM-dd.
        prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
        String templateLoacation = "classpath:com/evvirio/elcms/community/webapp/excel/activityroomdetail.xlsx";
        // The template reads the map keys list and title; the merged workbook is written straight
        // to resp.
        ExcelUtils.mergeForDownload(templateLoacation, data, title+"活动室详情.xlsx", prop, resp);
    }
    
    @RequestMapping(value = "/api/activityroomdetail/toexceldetail")
    @ResponseBody
    public void activityRoomDetailToExcelDetail(HttpServletResponse resp,@RequestParam("members") Long[] members,@RequestParam("activity") String activity,@RequestParam("personNum") String personNum) throws ParseException
    {
    	
        // activity and personNum only shape the title; the rows come from the member ids alone.
        List<MemberAgeView> list = activityroommanager.memberAgeQuery(members);
 
        // The title joins date, activity name, "活动室", person count and "人"; the file name stays
        // fixed.
        String title = DateFormatUtils.format(new Date(),"yyyy年MM月dd日")+activity+"活动室"+personNum+"人";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("list", list);
        data.put("title",title);
 
        Properties prop = new Properties();
        prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
        String templateLoacation = "classpath:com/evvirio/elcms/community/webapp/excel/activityroomdetailmember.xlsx";
        ExcelUtils.mergeForDownload(templateLoacation, data, "活动室到场人数.xlsx", prop, resp);
    }
	
	
}
