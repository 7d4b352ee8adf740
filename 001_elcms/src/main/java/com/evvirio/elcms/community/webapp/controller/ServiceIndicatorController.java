/*
 * Offers add, delete, update and list endpoints for service indicators, each delegating directly
 * to the indicator manager.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.ServiceIndicator;
import com.evvirio.elcms.community.service.IServiceIndicatorManager;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ServiceIndicatorController {
	@Autowired
	private IServiceIndicatorManager svcIndicatorManager;

	@RequestMapping("/api/svcIndicator/add")
	@ResponseBody
	public ServiceIndicator add(@ModelAttribute ServiceIndicator svcIndicator) {
		return (ServiceIndicator) this.svcIndicatorManager.save(svcIndicator);
	}

	@RequestMapping("/api/svcIndicator/{pkSvcIndicator}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkSvcIndicator) {
		// Deletion returns a fixed success message after remove returns, with no check made
		// beforehand.
		this.svcIndicatorManager.remove(pkSvcIndicator);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/svcIndicator/update")
	@ResponseBody
	public ServiceIndicator update(
			@RequestBody ServiceIndicator svcIndicator) {
		return (ServiceIndicator) this.svcIndicatorManager.save(svcIndicator);
	}

	@RequestMapping(value="/api/svcIndicator/query")
	@ResponseBody
	public List<ServiceIndicator> queryAll() {
		// getAll returns every indicator, with no filtering or paging applied here.
		return this.svcIndicatorManager.getAll();
	}
}
