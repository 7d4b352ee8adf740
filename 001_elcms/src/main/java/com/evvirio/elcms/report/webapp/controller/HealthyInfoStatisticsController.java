/*
 * Exposes health statistics as JSON endpoints under /api/wechat, each returning a name-to-count
 * map taken unchanged from one of three injected managers. Self-care and medical insurance counts
 * come from the health data manager. Blood type, height and weight come from the health status
 * detail manager, and disease counts from the disease manager. No request parameters are read and
 * no state is kept between calls, so any filtering or grouping happens inside those managers.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.health.service.IDiseaseManager;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.health.service.IHealthStatusDetailManager;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HealthyInfoStatisticsController extends BaseFormController{
	
	@Autowired
	private IHealthDataManager healthdatamanager;
	
	@Autowired
	private IHealthStatusDetailManager healthstatusdetailmanager;
	
	@Autowired
	private IDiseaseManager diseasemanager;
	
	@RequestMapping(value = "/api/wechat/selfcarestatus")
	@ResponseBody
	public Map<String, Integer> querySelfCareStatus(){
		// @ResponseBody writes the returned map as a JSON object whose keys and counts are exactly
		// those the manager produced.
		return healthdatamanager.querySelfCareStatus();
		
	}
	
	@RequestMapping(value = "/api/wechat/medicalinsurance")
	@ResponseBody
	public Map<String, Integer> queryMedicalInsuranceCount(){
		return healthdatamanager.queryMedicalInsuranceCount();
	}
	
	@RequestMapping(value = "/api/wechat/bloodtype")
	@ResponseBody
	public Map<String, Integer> queryBloodType(){
		return healthstatusdetailmanager.queryBloodType();
	}
	
	@RequestMapping(value = "/api/wechat/height")
	@ResponseBody
	public Map<String, Integer> queryHeight(){
		return healthstatusdetailmanager.queryHeight();
	}
	
	@RequestMapping(value = "/api/wechat/weight")
	@ResponseBody
	public Map<String, Integer> queryWeight(){
		return healthstatusdetailmanager.queryWeight();
	}
	
	@RequestMapping(value = "/api/wechat/disease")
	@ResponseBody
	public Map<String, Integer> queryDisease(){
		return diseasemanager.queryDisease();
	}	
}
