/*
 * Exposes four daily-habit statistics under /api/wechat as name-to-count maps: get-up time, lunch
 * break, sleep time and smoking. Each map is taken unchanged from the life data manager, with no
 * request parameters and no state kept between calls.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.life.service.ILifeDataManager;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LifeInfoStatisticsController extends BaseFormController{

	@Autowired
	private ILifeDataManager lifeDataManager;
	
	@RequestMapping(value = "/api/wechat/getup")
	@ResponseBody
	public Map<String, Integer> queryGetUpTime(){
		return lifeDataManager.queryGetUpTime();
		
	}
	
	@RequestMapping(value = "/api/wechat/lunchBreak")
	@ResponseBody
	public Map<String, Integer> queryLunchBreak(){
		// The lunch-break endpoint delegates to the manager method spelled queryLunchBreack.
		return lifeDataManager.queryLunchBreack();
		
	}
	
	@RequestMapping(value = "/api/wechat/sleepClock")
	@ResponseBody
	public Map<String, Integer> querySleepClock(){
		return lifeDataManager.querySleepClock();
		
	}
	
	@RequestMapping(value = "/api/wechat/smoke")
	@ResponseBody
	public Map<String, Integer> querySmoke(){
		return lifeDataManager.querySmoke();
		
	}
}
