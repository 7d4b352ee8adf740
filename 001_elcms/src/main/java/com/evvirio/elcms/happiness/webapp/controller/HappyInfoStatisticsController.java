/*
 * Exposes three read-only JSON endpoints under /api/wechat. Each one returns a name-to-count map
 * straight from the injected member-interest service, with no parameters, filtering or
 * post-processing in the controller.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.happiness.service.IMemberInterest;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HappyInfoStatisticsController extends BaseFormController
{
	@Autowired
	private  IMemberInterest  memberinterestmanager;
	
	/**
	 * 查询兴趣爱好
	 */
	@RequestMapping(value = "/api/wechat/interest")
	@ResponseBody
	public Map<String, Integer> queryInterest() {
		// Spring writes the returned map as the response body, so its keys and counts are exactly
		// what the service computes.
		return memberinterestmanager.queryInterest();
	}
	
	/**
	 * 查询文化娱乐
	 */
	@RequestMapping(value = "/api/wechat/amusement")
	@ResponseBody
	public Map<String, Integer> queryAmusement() {
		return memberinterestmanager.queryAmusement();
	}
	
	/**
	 * 查询节假日统计
	 */
	@RequestMapping(value = "/api/wechat/holiday")
	@ResponseBody
	public Map<String, Integer> queryHoliday() {
		return memberinterestmanager.queryHoliday();
	}
}
