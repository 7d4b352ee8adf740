/*
 * Serves per-building resident lists for the living-status report, returning records rather than
 * numbers, so each list's size is the count named in the Javadoc. Every handler takes the same two
 * steps. First a living status manager query returns a raw List<Object> for the building, plus the
 * date for the monthly variants. Then pkquery turns that list into Member records, or personquery
 * turns it into MemberSigning records for the accompanying-person endpoints. The controller keeps
 * no state between calls.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.report.service.ILivingStatusManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LivingStatusController extends BaseFormController{

	@Autowired
	private ILivingStatusManager livingstatusmanager;
	
	/**
	 * 男女类别
	 *
	 * @param pkBuilding
	 * @param sex
	 * @return
	 */
	@RequestMapping(value = "/api/report/sexquery")
	@ResponseBody
	public List<Member> sexquery(@RequestParam( value = "pkBuilding") Long pkBuilding,@RequestParam( value = "sex") int sex) {
		
		// sex is a required primitive int, so a missing or non-numeric value fails request binding
		// before the manager is called.
		List<Object> list = livingstatusmanager.sexquery(pkBuilding,sex);
		
		return livingstatusmanager.pkquery(list);
	}
	
	/**
	 * 陪护人个数
	 *
	 * @param pkBuilding
	 * @return
	 */
	@RequestMapping(value = "/api/report/accompanyquery")
	@ResponseBody
	public List<MemberSigning> accompanypersonquery(@RequestParam( value = "pkBuilding") Long pkBuilding) {
		
		List<Object> list = livingstatusmanager.accompanypersonquery(pkBuilding);
		
		// Accompanying-person results are resolved through personquery and come back as
		// MemberSigning records, not Member.
		return livingstatusmanager.personquery(list);
	}
	
	/**
	 * 在院老人个数
	 *
	 * @param pkBuilding
	 * @return
	 */
	@RequestMapping(value = "/api/report/innursinghomequery")
	@ResponseBody
	public List<Member> innursinghomequery(@RequestParam( value = "pkBuilding") Long pkBuilding,@RequestParam( value = "date") Long currentDate) {
		
		List<Object> list = livingstatusmanager.innursinghomequery(pkBuilding);
		
		return livingstatusmanager.pkquery(list);
	}
	
	/**
	 * 本月签约老人男女个数
	 *
	 * @param pkBuilding
	 * @param sex
	 * @return
	 */
	@RequestMapping(value = "/api/report/newsexquery")
	@ResponseBody
	public List<Member> newsexquery(@RequestParam( value = "pkBuilding") Long pkBuilding,@RequestParam( value = "sex") int sex,@RequestParam( value = "date") Long currentDate) {
		
		// The manager takes building, date and then sex, an order that differs from the request
		// parameters.
		List<Object> list = livingstatusmanager.newsexquery(pkBuilding,currentDate,sex);
		
		return livingstatusmanager.pkquery(list);
	}
	
	/**
	 * 本月签约老人总个数
	 *
	 * @param pkBuilding
	 * @return
	 */
	@RequestMapping(value = "/api/report/newmemberquery")
	@ResponseBody
	public List<Member> newmemberquery(@RequestParam( value = "pkBuilding") Long pkBuilding,@RequestParam( value = "date") Long currentDate) {
		
		// The date arrives as a Long and is forwarded unchanged, and pkquery then resolves the raw
		// result as for every other Member endpoint.
		List<Object> list = livingstatusmanager.newmemberquery(pkBuilding,currentDate);
		
		return livingstatusmanager.pkquery(list);
	}
	
	/**
	 * 本月过宿老人个数
	 *
	 * @param pkBuilding
	 * @return
	 */
	@RequestMapping(value = "/api/report/shackmonthquery")
	@ResponseBody
	public List<Member> shackmonthquery(@RequestParam( value = "pkBuilding") Long pkBuilding,@RequestParam( value = "date") Long currentDate) {
		
		List<Object> list = livingstatusmanager.shackmonthquery(pkBuilding,currentDate);
		
		return livingstatusmanager.pkquery(list);
	}
	
	/**
	 * 本月过陪护人个数
	 *
	 * @param pkBuilding
	 * @return
	 */
	@RequestMapping(value = "/api/report/accompanymonthquery")
	@ResponseBody
	public List<MemberSigning> accompanyMonth(@RequestParam( value = "pkBuilding") Long pkBuilding,@RequestParam( value = "date") Long currentDate) {
		
		// Like the total accompanying-person query, the monthly one resolves through personquery,
		// but it also passes the date.
		List<Object> list = livingstatusmanager.accompanyMonth(pkBuilding,currentDate);
		
		return livingstatusmanager.personquery(list);
	}
	
	/**
	 * 外出老人个数
	 *
	 * @param pkBuilding
	 * @return
	 */
	@RequestMapping(value = "/api/report/gooutquery")
	@ResponseBody
	public List<Member> gooutquery(@RequestParam( value = "pkBuilding") Long pkBuilding) {
		
		List<Object> list = livingstatusmanager.gooutquery(pkBuilding);
		
		return livingstatusmanager.pkquery(list);
	}
	
	/**
	 * 过宿老人总个数
	 *
	 * @param pkBuilding
	 * @return
	 */
	@RequestMapping(value = "/api/report/shackquery")
	@ResponseBody
	public List<Member> shackmonthquery(@RequestParam( value = "pkBuilding") Long pkBuilding) {
		
		// This handler overloads the name of the monthly one but has its own path and no date
		// parameter, and it calls shackquery instead of shackmonthquery; Spring tells the two
		// apart by path.
		List<Object> list = livingstatusmanager.shackquery(pkBuilding);
		
		return livingstatusmanager.pkquery(list);
	}
	
	/**
	 * 去世老人个数
	 *
	 * @param pkBuilding
	 * @return
	 */
	@RequestMapping(value = "/api/report/passawayquery")
	@ResponseBody
	public List<Member> passawayquery(@RequestParam( value = "pkBuilding") Long pkBuilding) {
		
		List<Object> list = livingstatusmanager.passAwayquery(pkBuilding);
		
		// The raw list from passAwayquery goes through pkquery, so deceased residents come back as
		// Member records in the same shape as the other lists.
		return livingstatusmanager.pkquery(list);
	}

	/**
	 * 住院老人个数
	 *
	 * @param pkBuilding
	 * @param currentDate
	 * @return
	 */
	@RequestMapping(value = "/api/report/inhospitalsqlquery")
	@ResponseBody
	public List<Member> inhospitalsqlquery(@RequestParam( value = "pkBuilding") Long pkBuilding,@RequestParam( value = "date") Long currentDate) {
		
		List<Object> list = livingstatusmanager.inhospital(pkBuilding);
		
		return livingstatusmanager.pkquery(list);
	}
	
}
