/*
 * Manages the conditions attached to a service and lists the available service indicators.
 * Conditions hang under a root condition on the service. Listing returns that root's
 * sub-conditions, adding sends an array of indicator keys to the manager, and deleting names both
 * the service and the condition.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Service;
import com.evvirio.elcms.community.model.ServiceCondition;
import com.evvirio.elcms.community.model.ServiceIndicator;
import com.evvirio.elcms.community.service.IServiceIndicatorManager;
import com.evvirio.elcms.community.service.IServiceManager;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ServiceGradeController {
	@Autowired
	private IServiceManager serviceManager;
	@Autowired
	private IServiceIndicatorManager svcIndiManager;

	@RequestMapping("api/service/{pkService}/conditions")
	@ResponseBody
	public List<ServiceCondition> querySvcConds(@PathVariable Long pkService){
		Service service = (Service) serviceManager.get(pkService);
		// Copies the sub-condition collection into a new ArrayList, which is what gets serialized
		// as the response.
		return new ArrayList<ServiceCondition>(service.getCondition().getSubConditions());
	}
	
	@RequestMapping("api/service/{pkService}/indicators/add")
	@ResponseBody
	public List<ServiceCondition> addCondition(@RequestParam("pkIndic") Long[] pkIndic,
			@PathVariable Long pkService){
		return new ArrayList<ServiceCondition>(serviceManager.addCondition(pkService, pkIndic));	
	}


	@RequestMapping("/api/service/{pkService}/condition/{pkCondition}/delete")
	@ResponseBody
	public Msg delete(@PathVariable("pkService") Long pkService, 
			@PathVariable("pkCondition") Long pkCondition) {
		serviceManager.removeCondition(pkService, pkCondition);
		return new Msg("删除成功");
	}
	
	@RequestMapping("api/serviceindicators")
	@ResponseBody
	public List<ServiceIndicator> queryItemAll() {
		return this.svcIndiManager.getAll();
	}
}
