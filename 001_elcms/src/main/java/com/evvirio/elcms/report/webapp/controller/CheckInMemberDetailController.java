/*
 * Provides check-in member detail reports: two JSON endpoints that build a nine-column table, an
 * Excel export of members, and a member count by check-in date range. Both table endpoints build
 * the same header and row layout and differ only in which manager query fills the rows: the full
 * filter set or a single search string. The export queries members through IMemberManager and
 * derives household and member totals for a title line. It resolves two display labels from
 * I18nService with fixed fallbacks and merges everything into an xlsx template. The count endpoint
 * reuses the member query with a check-in date window.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.service.ICheckInMemberDetailManager;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckInMemberDetailController extends BaseFormController {

	@Autowired
	private ICheckInMemberDetailManager checkInMemberDetailManager;

	@Autowired
	private IMemberManager memberManager;
	
	@Autowired
	private I18nService i18n;

	
	/**
	 * orderBy, startDate and endDate are required. The other filters may be absent and are then
	 * passed through as null, leaving their meaning to the manager.
	 */
	@RequestMapping(value = { "/api/report/checkinmemberdetail" })
	@ResponseBody
	public Map<String, Object> queryAll(
										 @RequestParam("orderBy") String orderBy
										,@RequestParam(value="memberStatus",required=false) String memberStatusQuery
										,@RequestParam(value="checkInStatus",required=false) String checkInStatusQuery
										,@RequestParam(value="building",required=false) String pkBuilding
										,@RequestParam(value="cardType",required=false) String cardType
										,@RequestParam("startDate") Long startDate
										,@RequestParam("endDate") Long endDate
										,@RequestParam(value = "s", required = false) String s) {
		// Header order must match the body column indexes filled below; both table endpoints keep
		// identical copies.
		String[] head_str = new String[9];
		head_str[0] = "会员";
		head_str[1] = "性别";
		head_str[2] = "会员状态";
		head_str[3] = "房间号";
		head_str[4] = "会籍卡号";
		head_str[5] = "签约日期";
		head_str[6] = "入住日期";
		head_str[7] = "年费";
		head_str[8] = "入住状态";
		// Rows are read by property name, so the returned objects must expose every property named
		// below.
		List<?> list = checkInMemberDetailManager.query(orderBy,memberStatusQuery,
				checkInStatusQuery,pkBuilding,cardType,startDate,endDate,s);
		String[][] body_str = new String[list.size()][9];
		for (int i = 0; i < list.size(); i++) {
			body_str[i][0] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "name"));
			body_str[i][1] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "sex"));
			body_str[i][2] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "memberStatus"));
			body_str[i][3] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "houseNo"));
			body_str[i][4] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "memberShipCardNo"));
			body_str[i][5] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "signDate"));
			body_str[i][6] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "checkInDate"));
			// The pattern #.## has no grouping and keeps at most two decimals, dropping trailing
			// zeros. For example, 1200.5 becomes "1200.5" and 99.999 rounds to "100".
			body_str[i][7] = MessageFormat.format("{0,number,#.##}", (Object) PropertyUtils.getProperty(list.get(i),"annualFee"));
			body_str[i][8] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "checkInStatus"));
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		return map;
	}

	/**
	 * Same table as queryAll, but filtered only by the optional search string s, which is passed
	 * straight to the manager.
	 */
	@RequestMapping(value = { "/api/report/checkinmemberdetailquery" })
	@ResponseBody
	public Map<String, Object> checkInMemberDetailQuery(
										@RequestParam(value="s",required=false) String s) {
		String[] head_str = new String[9];
		head_str[0] = "会员";
		head_str[1] = "性别";
		head_str[2] = "会员状态";
		head_str[3] = "房间号";
		head_str[4] = "会籍卡号";
		head_str[5] = "签约日期";
		head_str[6] = "入住日期";
		head_str[7] = "年费";
		head_str[8] = "入住状态";
		List<?> list = checkInMemberDetailManager.checkInMemberDetailQuery(s);
		String[][] body_str = new String[list.size()][9];
		for (int i = 0; i < list.size(); i++) {
			body_str[i][0] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "name"));
			body_str[i][1] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "sex"));
			body_str[i][2] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "memberStatus"));
			body_str[i][3] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "houseNo"));
			body_str[i][4] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "memberShipCardNo"));
			body_str[i][5] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "signDate"));
			body_str[i][6] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "checkInDate"));
			body_str[i][7] = MessageFormat.format("{0,number,#.##}", (Object) PropertyUtils.getProperty(list.get(i),"annualFee"));
			body_str[i][8] = String.valueOf((Object) PropertyUtils.getProperty(list.get(i), "checkInStatus"));
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		return map;
	}
	
	/**
	 * Excel导出
	 */
	@RequestMapping(value = {"/api/checkinmemberdetail/toexcel"})
	public void toExcel(HttpServletResponse resp,@ModelAttribute Member member) throws IOException{
	
		// Merge data for the template, filled with the keys title, list, code and code1.
		Map<String, Object> data = new HashMap<String,Object>();
		//统计总户数和总人数
		List<Member> list = memberManager.query(member);
	
		// The member total is the number of rows returned for the bound Member filter.
		int totalMember = list.size();
		
		List<Room> houseList = new ArrayList<>();
		for (int i= 0; i< list.size(); i++) {
			// Each member must have a signing with a room, or this dereference throws.
			houseList.add(list.get(i).getMemberSigning().getRoom());
		}
		
		// Household count: starts at 1 and adds one each time a member's room key differs from the
		// previous member's. The result therefore depends on list order: rooms A, A, B give 2,
		// while A, B, A give 3.
		int m = 1;
		// An empty list gives zero households instead of the starting 1.
		if (houseList.size() == 0) m = 0;
		for (int t = 1; t< houseList.size(); t++) {
			if (!houseList.get(t).getPkRoom().equals(houseList.get(t-1).getPkRoom()))
				m++;
		}
		
		int totalHouse = m;
		
		//高级配置多语言
		String code = i18n.get("sale_ship_owner");
		// A blank or missing translation falls back to a fixed label, which is reused in the title
		// and in the download file name.
		if(!StringUtils.isNotBlank(code)){
			code = "会员";
		}
		// The card number label uses the same fallback rule.
		String code1 = i18n.get("sale_card_name");
		if(!StringUtils.isNotBlank(code1)){
			code1 = "会籍卡号";
		}
		
		// For example, 2 households and 3 members give a title with 2 as the household count and 3
		// as the total after the resolved member label.
		String title = "户数："+totalHouse+"户,"+code+"总数："+totalMember+"人";
		data.put("title",title);
		
		data.put("list", list);
		data.put("code",code);
		data.put("code1",code1);
	
		// Date cells in the merged sheet are formatted as yyyy-MM-dd through this property.
		Properties prop = new Properties();
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/checkinmemberdetail.xlsx";
		// Merges the template, data and properties and writes the result to the response as a
		// download whose file name embeds the resolved member label.
		ExcelUtils.mergeForDownload(templateLoacation,data,"入住"+code+"明细.xlsx",prop,resp); 

	}
	
	/**
	 * 查询会员数量
	 */
	@RequestMapping(value = {"/api/report/checkinmemberdetail/count"})
	@ResponseBody
	public Integer queryCount(@RequestParam("start") Date start,@RequestParam("end") Date end){
		// Only the check-in window is set on an otherwise empty Member, so no other filter
		// applies.
		Member cond = new Member();
		// Truncating to Calendar.DATE drops the time of day, so both bounds fall on midnight of
		// their dates.
		PropertyUtils.setProperty(cond, "memberSigning.checkInDate", DateUtils.truncate(start, Calendar.DATE));
		PropertyUtils.setProperty(cond, "memberSigning.checkInDateEnd", DateUtils.truncate(end, Calendar.DATE));
		List<Member> memberList = this.memberManager.query(cond);
		// The whole matching list is fetched and only its size is returned.
		return memberList.size();
	}
}
