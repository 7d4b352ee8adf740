/*
 * Serves member journal counts for one calendar year, either as JSON or as an xlsx workbook filled
 * from a template. It also serves detail lists of life records and family communication records
 * for a date range. query and toExcel build the same year window and both pass it to queryCount.
 * toExcel then adds the year text and merges the array into the template, writing the workbook to
 * the response. The detail endpoints take their range and optional building key straight from
 * request parameters.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.service.ILifeRecordManager;
import com.evvirio.elcms.report.service.IMemberJournalManager;
import com.evvirio.elcms.report.vo.LifeRecord;
import com.evvirio.elcms.report.vo.MemberJournal;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberJournalController extends BaseFormController{
	@Autowired
	private IMemberJournalManager mjManager;
	
	@RequestMapping(value="/api/report/memberjournal")
	@ResponseBody
	public MemberJournal[] query(@RequestParam(value="year",required=false) String year){
		// With no year, the window runs from the start of the current year to the start of the
		// next, because DateUtils.ceiling on YEAR rounds up to the first instant of the following
		// year. Given year Y, it runs from the first day of Y, truncated to midnight, to the first
		// instant of Y+1. A non-numeric year makes Integer.valueOf throw NumberFormatException.
		Date d1=null;
		Date d2=null;
		//默认查询当前年
		if(year==null||year.isEmpty()){
			d1=DateUtils.truncate(new Date(), Calendar.YEAR);
			d2=DateUtils.ceiling(new Date(), Calendar.YEAR);
		}else{
			Date firstDate = new ElcmsDateUtils().getFirstDayInYear(Integer.valueOf(year));
			d1=DateUtils.truncate(firstDate, Calendar.DATE);
			d2=DateUtils.ceiling(firstDate, Calendar.YEAR);
		}
		MemberJournal[] result = mjManager.queryCount(d1,d2);
		return result;
	}
	
	
	
	@RequestMapping(value="/api/report/memberjournal/toexcel")
	public void toExcel(
			@RequestParam(value="year",required=false) String year,
			HttpServletResponse resp) throws IOException{
		// Uses the same window rule as query; the two must match for the export to agree with the
		// JSON counts.
		Date start=null;
		Date end=null;
		//默认查询当前年
		if(year==null||year.isEmpty()){
			start=DateUtils.truncate(new Date(), Calendar.YEAR);
			end=DateUtils.ceiling(new Date(), Calendar.YEAR);
		}else{
			Date firstDate = new ElcmsDateUtils().getFirstDayInYear(Integer.valueOf(year));
			start=DateUtils.truncate(firstDate, Calendar.DATE);
			end=DateUtils.ceiling(firstDate, Calendar.YEAR);
		}
		MemberJournal[] result = mjManager.queryCount(start,end);
		Map<String, Object> data=new HashMap<String, Object>();
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		String startDate = dateFormat.format(start);
		// The year in the workbook is cut from the formatted start, so for year Y it is the text
		// Y; the template reads the keys year and list.
		data.put("year", startDate.substring(0, 4));
		data.put("list", result);
		String templateLoacation="classpath:com/evvirio/elcms/report/webapp/excel/memberjournal.xlsx";
		ExcelUtils.mergeForDownload(templateLoacation, data, "会员日志统计.xlsx", resp);
	}
	@Autowired
	private ILifeRecordManager lifeRecordManager;
	/**
	 * 会员日志菜单数字点击详情
	 * @param start
	 * @param end
	 * @param pkBuilding
	 * @return
	 * @throws ParseException 
	 */
	@RequestMapping(value="/api/clickdetail/liferecord")
	@ResponseBody
	public List<LifeRecord> queryLifeRecord(
			@RequestParam(value="start") Date start,
			@RequestParam(value="end") Date end,
			@RequestParam(value="pkBuilding",required=false) String pkBuilding) throws ParseException{
		return mjManager.queryLifeRecord(start,end,pkBuilding);
	}
	
	
	/*家庭沟通排序：time 降序；number 升序*/
	@RequestMapping(value="/api/clickdetail/familycomm")
	@ResponseBody
	public List<LifeRecord> queryFamilyCommRecord(
			@RequestParam(value="start") Date start,
			@RequestParam(value="end") Date end,
			@RequestParam(value="pkBuilding",required=false) String pkBuilding) throws ParseException{
		List<LifeRecord> result = lifeRecordManager
				.query(start, end, pkBuilding, null, "4", null, "MemberJournal");
		// Number is the primary key, ascending. Among equal numbers the dates are compared with
		// the arguments swapped, which puts the newest first. A record with a null date makes the
		// sort throw NullPointerException.
		Collections.sort(result, new Comparator<LifeRecord>() {
			@Override
			public int compare(LifeRecord o1, LifeRecord o2) {
				CompareToBuilder ctb=new CompareToBuilder()
				.append(o1.getNumber(), o2.getNumber())
				.append(o2.getDate().getTime(), o1.getDate().getTime())
				;
				
				return ctb.build();
			}
		});
		return result;
	}
	
	
	
	
}
