/*
 * Serves the location-tracking web API: it resolves members to their location cards through the
 * card manager, then asks the location service for a map image, a current position or a trail on
 * the single overall map. That map's id comes from configuration. The member-list endpoints merge
 * card data and un-located data into a status for each member. The area endpoints count or list
 * members per room for the current day. The statistics endpoints return card-manager reports as
 * JSON or merge them into Excel templates for download.
 */
package com.evvirio.elcms.location.webapp.controller;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IPlaceManager;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.integration.location.model.LocationInfo;
import com.evvirio.elcms.integration.location.service.ILocationService;
import com.evvirio.elcms.location.model.LocationMemberCard;
import com.evvirio.elcms.location.model.view.LocationInfoView;
import com.evvirio.elcms.location.model.view.MemberLocation;
import com.evvirio.elcms.location.model.view.MemberLocationDetail;
import com.evvirio.elcms.location.service.ILocationAreaManager;
import com.evvirio.elcms.location.service.ILocationMemberCardManager;
import com.evvirio.elcms.location.service.impl.LocationMemberLocationInfo;
import com.evvirio.elcms.member.model.EmergencyContactPerson;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import java.io.IOException;
import java.io.OutputStream;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparatorChain;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LocationController extends BaseFormController {

	@Autowired
	private ILocationService locationService;
	@Autowired
	private ILocationMemberCardManager cardM;
	@Autowired
	private ILocationAreaManager areaM;
	@Autowired
	private IPlaceManager placeM;
	@Autowired
	private IMemberManager memberM;

	/**
	 * Id of the overall map, read from the location.map.overall.id property; the map, locate and
	 * trail calls pass it to the location service as a string.
	 */
	@Value("${location.map.overall.id}")
	private int overallMapId;
	
	@RequestMapping(value = { "/api/location/map/overall" })
	public void overallMap(OutputStream os) throws IOException {
		// The map bytes are fetched before anything is written, so a failing service call leaves
		// the response stream untouched.
		os.write(locationService.getMap(String.valueOf(overallMapId)));
	}

	@RequestMapping(value = { "/api/location/locate/member" })
	@ResponseBody
	public LocationInfo locate(@ModelAttribute LocationMemberCard cond) {
		List<LocationMemberCard> cardList = cardM.query(cond);
		// A member with no card gets a placeholder position of x = -1, y = -1 rather than null, so
		// callers must treat negative coordinates as not located.
		if (cardList.isEmpty()) {
			LocationInfo locationInfo = new LocationInfo();
			locationInfo.setX(-1);
			locationInfo.setY(-1);
			return locationInfo;
		}
		// When several cards match, only the first card's number is located.
		return locationService.getTagCurrentLocation(cardList.get(0).getCardNo(), String.valueOf(overallMapId));
	}

	@RequestMapping(value = { "/api/location/member" })
	@ResponseBody
	public List<LocationMemberLocationInfo> locationMember(@ModelAttribute Member cond) {

		List<Member> memResult = memberM.query(cond);
		return queryMemberLocationInfo(memResult);
	}
	
	@RequestMapping(value = { "/api/location/member/search" })
	@ResponseBody
	public List<LocationMemberLocationInfo> searchLocationMember(@ModelAttribute SearchCondition sc,@ModelAttribute Member cond) {
		// Attaches the bound member fields as the query condition of the search condition before
		// the member search runs.
		sc.setQueryCondition(cond);
		List<Member> memResult = memberM.search(sc);
		return queryMemberLocationInfo(memResult);
	}

	/**
	 * Builds one status record per member in memResult, in the same order. Each member starts as
	 * NoCard and becomes Normal if any of its cards was found. It then takes whatever status the
	 * un-located query reported for it, so that status replaces Normal. Returns an empty list when
	 * none of the members has a card, even if memResult is not empty.
	 */
	private List<LocationMemberLocationInfo> queryMemberLocationInfo(List<Member> memResult) {
		LocationMemberCard lmc = new LocationMemberCard();
		// Restricts the card query to the members just found, through the memberIn condition.
		PropertyUtils.setProperty(lmc, "memberIn", memResult);
		List<LocationMemberCard> cardList = cardM.query(lmc);
		if (cardList.isEmpty()) {
			return Collections.emptyList();
		}
		List<LocationMemberLocationInfo> unLocMemList = cardM.queryUnLocationMember(cardList);

		List<LocationMemberLocationInfo> result = new ArrayList<LocationMemberLocationInfo>();
		for (Member mem : memResult) {
			LocationMemberLocationInfo info = new LocationMemberLocationInfo();
			// Copies the member's properties into the record before the status is set, so the
			// status assignments below are not overwritten.
			PropertyUtils.copyProperties(info, mem);
			info.setLocStatus(LocationMemberLocationInfo.LocationStatus.NoCard);
			for (LocationMemberCard memCard : cardList) {
				// Matching is by pkMember, and the loop stops at the first matching card.
				if (mem.getPkMember().equals(memCard.getMember().getPkMember())) {
					info.setLocStatus(LocationMemberLocationInfo.LocationStatus.Normal);
					break;
				}
			}
			// Runs after the card check, so a status from the un-located list replaces Normal for
			// the same member.
			for (LocationMemberLocationInfo unLocMem : unLocMemList) {
				if (mem.getPkMember().equals(unLocMem.getPkMember())) {
					info.setLocStatus(unLocMem.getLocStatus());
					break;
				}
			}
			result.add(info);
		}
		return result;
	}

	@RequestMapping(value = { "/api/location/trail/query" })
	@ResponseBody
	public List<LocationInfo> query(@ModelAttribute Member member, @RequestParam Date start, @RequestParam Date end) {

		LocationMemberCard cond = new LocationMemberCard();
		cond.setMember(member);
		List<LocationMemberCard> cardList = cardM.query(cond);
		// Unlike locate, a member without a card yields null here, not a placeholder or an empty
		// list.
		if (cardList.isEmpty()) {
			return null;
		}
		// History is read for the first matching card only, between the requested start and end
		// dates.
		return locationService.getTagLocationHistory(cardList.get(0).getCardNo(), String.valueOf(overallMapId), start,
				end);
	}
	
	 /**
	 * 区域定位人员数量（当天）
	 */
	@RequestMapping(value = { "api/location/queryareamembernumber" })
	@ResponseBody
	public List<Long[]> queryAreaMemberNumber() {
		Date tmpstart = new Date();
		// The window runs from midnight today to midnight tomorrow: for a call at 14:30, truncate
		// gives 00:00 that day and ceiling gives 00:00 the next day.
		Date start = DateUtils.truncate(tmpstart, Calendar.DATE);
		Date tmpend = new Date();
		Date end = DateUtils.ceiling(tmpend, Calendar.DATE);
		Map<ActivityRoom, Long> roomMap = areaM.queryAreaMemberNumber(start, end);
		
		List<Long[]> result = new ArrayList<Long[]>();
		for (Map.Entry<ActivityRoom, Long> entry : roomMap.entrySet()) {
			// Each entry becomes a two-element pair of room key and member count, for example [12,
			// 3] for three members in room 12; pair order follows the map's iteration order.
			Long[] tmp = {entry.getKey().getPkActivityRoom(),entry.getValue()};
			result.add(tmp);
		}
		return result;
	}
	@RequestMapping(value = { "api/location/queryareamember" })
	@ResponseBody
	public List<Member> queryAreaMember(@ModelAttribute Room room) {
		// Uses the same today-only window as queryAreaMemberNumber.
		Date tmpstart = new Date();
		Date start = DateUtils.truncate(tmpstart, Calendar.DATE);
		Date tmpend = new Date();
		Date end = DateUtils.ceiling(tmpend, Calendar.DATE);
		Place place = new Place();
		place.setRoom(room);
		List<Place> placeList = placeM.query(place);
		// Only the first place found for the room is used; a room with no place returns an empty
		// list.
		if(placeList.size()>0){
			List<Member> memlist = areaM.queryAreaMember(placeList.get(0).getPkPlace(), start, end);
			ArrayList<Object> sortFields = new ArrayList<Object>();
			// Names are compared with a Collator for the China locale, so ordering follows that
			// locale's collation of personalInfo.name rather than raw character codes.
			Comparator<Object> comparator = Collator.getInstance(Locale.CHINA);
			sortFields.add(new BeanComparator("personalInfo.name",comparator));
			ComparatorChain multiSort = new ComparatorChain(sortFields);
			// Sorts the list returned by the area manager in place before returning it.
			Collections.sort(memlist, multiSort);
			return memlist;
		}
	    return Collections.emptyList();
	}
	
	 /**
	 * 所有定位人员分类占比
	 */
	@RequestMapping(value = { "api/location/queryalllocationmemberclassificationstatistics" })
	@ResponseBody
	public Map<String, Integer> queryAllLocationMemberClassificationStatistics() {
		//TODO 获取所有登陆用户的能够管理的楼
		List<String> bidlist = null ;
		Map<String, Integer> result = cardM.queryAllLocationMemberStatistics(bidlist);
		return result;
	}
	
	/**
	 * 所有定位人员信息一览表
	 */
	@RequestMapping(value = { "api/location/queryalllocationmember" })
	@ResponseBody
	public List<LocationInfoView> queryAllLocationMember() {
		//TODO 获取所有登陆用户的能够管理的楼
		List<String> bidlist = null ;
		List<LocationInfoView> result = cardM.queryAllLocationMember(bidlist);
		return result;
	}
	
	/**
	 * 会员定位现状统计
	 */
	@RequestMapping(value = { "api/location/report/querymemberlocationstatistics" })
	@ResponseBody
	public List<MemberLocation> queryMemberLocationStatistics() {
		// Returns the card manager's statistics unchanged; the Excel export below reuses this
		// method for its rows.
		List<MemberLocation> result = cardM.queryMemberLocationStatistics();
		return result;
	}
	
	/**
	 * 导出至Excel 模板位置：com.evvirio.elcms.location.webapp.excel.memberlocationstatistics.xlsx
	 * 文件名：yyyy年MM月dd日 HH：mm:ss会员定位现状统计.xlsx
	 * @param resp
	 */
	@RequestMapping(value = { "api/location/toexcel/querymemberlocationstatistics" })
	@ResponseBody
	public void queryMemberLocationStatisticsToExcel(HttpServletResponse resp) {
		String templateLoacation = "classpath:com/evvirio/elcms/location/webapp/excel/memberlocationstatistics.xlsx";
		Properties prop = new Properties();
		// Passes yyyy-MM-dd HH:mm as the DEFAULT_DATE_FORMAT property to the template merge.
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT,"yyyy-MM-dd HH:mm");
		Map<String, Object> data = new HashMap<>();
		// Fills the template's list with the same data the JSON statistics endpoint returns.
		data.put("list", queryMemberLocationStatistics());
		SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月dd日 HH：mm:ss");
		data.put("date", s.format(new Date()));
		// The download file name is the formatted current time followed by the report name.
		ExcelUtils.mergeForDownload(templateLoacation, data, s.format(new Date())+"会员定位现状统计.xlsx", prop, resp);
	}
	
	/**
	 * 导出至Excel 模板位置：com.evvirio.elcms.location.webapp.excel.memberlocationstatisticsdetail.xlsx
	 * @param resp
	 */
	@RequestMapping(value = { "api/location/toexcel/querymemberlocationstatisticsdetail" })
	@ResponseBody
	public void queryMemberLocationStatisticsDetailToExcel(HttpServletResponse resp,@ModelAttribute Member cond,@RequestParam("title") String title) {
		// Each member matching the bound condition becomes one detail row, in query order.
		List<Member> memlist = memberM.query(cond);
		List<MemberLocationDetail> list = new ArrayList<MemberLocationDetail>();
		for (Member member : memlist) {
			MemberLocationDetail tmp = new MemberLocationDetail();
			// The row name joins the signed room's number and the member's name with a hyphen;
			// room 301 gives 301-<name>.
			tmp.setName(member.getMemberSigning().getRoom().getNumber()+"-"+member.getPersonalInfo().getName());
			// 按出生日期计算周岁
			Calendar now = Calendar.getInstance();
			Calendar birth = Calendar.getInstance();
			birth.setTime(member.getPersonalInfo().getBirthday());
			// Age is the difference in years, minus one when today's day-of-year is still before
			// the birth day-of-year. Born on day 200 of 1940 and checked on day 100 of 2024, this
			// gives 84 - 1 = 83.
			int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
			if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
				age--;
			}
			tmp.setAge(age);
			tmp.setSex(member.getPersonalInfo().getSex().getDisplay());
			tmp.setPhone(member.getPersonalInfo().getPhone());
			String ecnames = "";
			String ecphones = "";
			// Each contact's name and phone are appended with a trailing comma; two contacts A and
			// B give A,B, before trimming.
			for (EmergencyContactPerson ecpsons : member.getMemberSigning().getEcPersons()) {
				ecnames += ecpsons.getPersonalInfo().getName()+",";
				ecphones += ecpsons.getPersonalInfo().getPhone()+",";
			}
			// 去掉末尾的逗号
			tmp.setEcpersons(ecnames.isEmpty() ? ecnames : ecnames.substring(0, ecnames.length() - 1));
			// With no contacts both strings stay empty and are stored as empty strings.
			tmp.setEcpersonsphone(ecphones.isEmpty() ? ecphones : ecphones.substring(0, ecphones.length() - 1));
			list.add(tmp);
		}
		String templateLoacation = "classpath:com/evvirio/elcms/location/webapp/excel/memberlocationstatisticsdetail.xlsx";
		Properties prop = new Properties();
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT,"yyyy-MM-dd HH:mm");
		Map<String, Object> data = new HashMap<>();
		data.put("list", list);
		// The caller-supplied title fills the template's title field and prefixes the file name.
		data.put("title", title);
		ExcelUtils.mergeForDownload(templateLoacation, data,title+"会员定位现状统计明细.xlsx", prop, resp);
	}
	
}
