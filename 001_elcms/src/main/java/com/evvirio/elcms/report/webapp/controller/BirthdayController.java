/*
 * Serves member birthday data: every building as a JSON list for choosing a filter, the birthday
 * query as JSON, and the same query exported as an Excel download from a classpath template. Both
 * birthday endpoints pass the optional building and dates and the required order string to the
 * manager. The export also builds a title from the date range and the building name and merges it
 * with the queried rows into the workbook.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.service.IBirthdayManager;
import com.evvirio.elcms.report.vo.MemberBirthday;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BirthdayController extends BaseFormController{
	
	@Autowired
	private IBirthdayManager birthdaymanager;
	@Autowired
	private IBuildingManager buildingManager;
	
	@RequestMapping(value="/api/report/buildingquery")
	@ResponseBody
	public List<Building> queryAll() {
		// Returns the buildings from getAll with no filter applied here.
		List<Building> lis = buildingManager.getAll();
		return lis;
	}
	
	@RequestMapping("/api/report/querymemberwithroom") 
	@ResponseBody
    public List<MemberBirthday> queryMemberWithRoom(
    		@RequestParam(value="pkBuilding",required=false) Long pkBuilding,
    		@RequestParam(value="starttime",required=false) Date starttime,
    		@RequestParam(value="endtime",required=false) Date endtime,
    		@RequestParam("orderString") String orderString) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, ParseException {
		
        // Null building or date values are passed on as received, and the manager decides how they
        // narrow the result.
        List<MemberBirthday> list = birthdaymanager.birthdayquery(pkBuilding, starttime,endtime,orderString);
        
        return list;
    }
	
	
	
	@RequestMapping("/api/birthday/toexcel")
	public void toExcel(
			@RequestParam(value="pkBuilding",required=false) Long pkBuilding,
		    @RequestParam(value="starttime",required=false) Date starttime,
		    @RequestParam(value="endtime",required=false) Date endtime,
		    @RequestParam("orderString") String orderString,
			HttpServletResponse resp) throws IOException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, ParseException{
		
		String title="";
		// Calendar months are zero-based, hence +1; a missing start or end time is left out of
		// the title, since the parameters are optional.
		int startMonth=starttime==null?0:DateUtils.toCalendar(starttime).get(Calendar.MONTH)+1;
		int startDay=starttime==null?0:DateUtils.toCalendar(starttime).get(Calendar.DAY_OF_MONTH);
		int endMonth=endtime==null?0:DateUtils.toCalendar(endtime).get(Calendar.MONTH)+1;
		int endDay=endtime==null?0:DateUtils.toCalendar(endtime).get(Calendar.DAY_OF_MONTH);
		// For example, 3 March to 15 April gives 3月3日~4月15日, and with no start time the title is
		// ~4月15日. The tilde is always present.
		title=(starttime==null?"":startMonth+"月"+startDay+"日")+"~"+(endtime==null?"":endMonth+"月"+endDay+"日");
		// Without a building the title ends in 全部楼 (all buildings). Otherwise the building is
		// loaded by key and its name is appended directly after the date range, with no separator.
		if(pkBuilding==null||pkBuilding.equals("")){
			title=title+"全部楼";
		}else{
			title=title+buildingManager.get(pkBuilding).getName();
		}
		
		Map<String, Object> data = new HashMap<String, Object>();
		List<MemberBirthday> lis = birthdaymanager.birthdayquery(pkBuilding, starttime, endtime, orderString);
		Properties prop = new Properties();
		// Date values written into the sheet use the yyyy-MM-dd pattern through the Metals default
		// date format property.
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT,"yyyy-MM-dd");
		// The data map handed to the merge holds only two entries, the title and the queried list.
		data.put("title", title);
		data.put("list", lis);
		String templateLoacation="classpath:com/evvirio/elcms/report/webapp/excel/birthday.xlsx";  
		// The filled workbook is written to the response as a download named 会员生日.xlsx (member
		// birthdays).
		ExcelUtils.mergeForDownload(templateLoacation, data,"会员生日.xlsx" , prop, resp);
	}
}
