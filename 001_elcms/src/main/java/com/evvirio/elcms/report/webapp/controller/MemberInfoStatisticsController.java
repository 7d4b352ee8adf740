/*
 * Serves member statistics as JSON maps from a label to a count. Most endpoints hand the whole
 * computation to a dedicated report manager and return its map unchanged. The citizenship and
 * ethnic endpoints instead load members through the member manager, filtered by request parameters
 * bound into a Member, and tally them in memory. Each request stands alone, and the controller
 * keeps no state beyond its injected managers.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.basedoc.model.Country;
import com.evvirio.elcms.basedoc.model.Nationality;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.service.IMemberAgeSegmentManager;
import com.evvirio.elcms.report.service.IMemberMaritalStatusManager;
import com.evvirio.elcms.report.service.IMemberNativePlaceManager;
import com.evvirio.elcms.report.service.IMemberPartyManager;
import com.evvirio.elcms.report.service.IMemberQualificationsManager;
import com.evvirio.elcms.report.service.IMemberSexManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 会员基本信息统计（扫码分布）  接口
 *
 */
@Controller
public class MemberInfoStatisticsController extends BaseFormController{
	/**
	 * Only the citizenship and ethnic endpoints use this manager; its query result is the list
	 * they count.
	 */
	@Autowired
	private IMemberManager membermanager;
	/**
	 *会员性别统计及所占百分比
	 */
	@Autowired
	private IMemberSexManager membersexmanager;
	@RequestMapping(value = "/api/wechat/membersex")
	@ResponseBody
	public Map<String, Integer> querySexAndPercent() {
		Map<String, Integer> map = membersexmanager.querySexAndPercent();
		return map;
	}
	// 会员年龄段统计及所占百分比
	@Autowired
	private IMemberAgeSegmentManager memberagesegmentmanager;
	@RequestMapping(value = "/api/wechat/memberage")
	@ResponseBody
	public Map<String, Integer> queryAgeAndPercent() {
		Map<String, Integer> map = memberagesegmentmanager.queryAgeAndPercent();
		return map;
	}
	//会员政治面貌统计及所占百分比
	@Autowired
	private IMemberPartyManager memberpartymanager;
	@RequestMapping(value = "/api/wechat/memberPoliticalStatus")
	@ResponseBody
	public Map<String, Integer> queryPoliticalStatus() {
		Map<String, Integer> map = memberpartymanager.queryPoliticalStatus();
		return map;
	}
	//会员婚姻状况统计及所占百分比
	@Autowired
	private IMemberMaritalStatusManager membermaritalstatusmanager;
	@RequestMapping(value = "/api/wechat/memberMaritalStatus")
	@ResponseBody
	public Map<String, Integer> queryMaritalStatus() {
		Map<String, Integer> map = membermaritalstatusmanager.queryMaritalStatus();
		return map;
	}
	//会员学历统计及所占百分比
	@Autowired
	private IMemberQualificationsManager memberqualificationsmanager;
	@RequestMapping(value = "/api/wechat/qualifications")
	@ResponseBody
	public Map<String, Integer> queryQualifications() {
		Map<String, Integer> map = memberqualificationsmanager.queryQualification();
		return map;
	}
	/**
	 * Request parameters are bound onto a Member that serves as the filter for the member query,
	 * and each matching member adds one to the bucket named by its citizenship.
	 */
	@RequestMapping(value = "/api/wechat/citizenship")
	@ResponseBody
	public Map<String,Integer> queryNationality(@ModelAttribute Member cond){
		Map<String,Integer> result=new HashMap<String,Integer>();
		List<Member> list = membermanager.query(cond);
		for (Member member : list) {
			Country country=member.getPersonalInfo().getCitizenship();
			// Members without a citizenship go to the 未统计 bucket, so the counts add up to the
			// number of queried members, and countries sharing a name share one bucket. A member
			// whose personal info is null makes the line above throw NullPointerException.
			String name=country==null?"未统计":country.getName();
			// Example: members with citizenship names A, A and none give {A=2, 未统计=1}, and an
			// empty list gives an empty map.
			if (result.get(name)==null) {
				result.put(name, 1);
			}else {
				result.put(name, result.get(name)+1);
			}
		}
		return result;
	}
	//籍贯分布统计及所占人数百分比
	@Autowired
	private IMemberNativePlaceManager memernativeplacemanager;
	@RequestMapping(value = "/api/wechat/nativeplace")
	@ResponseBody
	public Map<String, Integer> queryNativeplace() {
		Map<String, Integer> map = memernativeplacemanager.queryNativePlace();
		return map;
	}
	/**
	 * Uses the same tally as queryNationality, keyed by the nationality's display text instead of
	 * a name, with the same 未统计 bucket for missing values.
	 */
	@RequestMapping(value = "/api/wechat/ethnic")
	@ResponseBody
	public Map<String,Integer> queryEthnic(@ModelAttribute Member cond){
		Map<String,Integer> result=new HashMap<String,Integer>();
		List<Member> list = membermanager.query(cond);
		for (Member member : list) {
			Nationality nationality=member.getPersonalInfo().getNationality();
			String name=nationality==null?"未统计":nationality.getDisplay();
			if (result.get(name)==null) {
				result.put(name, 1);
			}else {
				result.put(name, result.get(name)+1);
			}
		}
		return result;
	}

}
