/*
 * Exposes two JSON endpoints for matter processes. handler forwards a filled MatterProcess to
 * IMatterProcessService.handler and returns its result, and query uses the bound MatterProcess as
 * a filter. The handler path sits under /api/matter rather than /api/matterprocess.
 */
package com.evvirio.elcms.oa.matter.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.oa.matter.model.MatterProcess;
import com.evvirio.elcms.oa.matter.service.IMatterProcessService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MatterProcessController extends BaseFormController {
	
	@Autowired
	private IMatterProcessService service;
	
	@RequestMapping("/api/matter/handler")
	@ResponseBody
	public MatterProcess handler(@ModelAttribute @ModelFilling MatterProcess matterProcess) {
		return service.handler(matterProcess);
	}
	
	@RequestMapping("/api/matterprocess/query")
	@ResponseBody
	public List<MatterProcess> query(@ModelAttribute MatterProcess cond) {
		return service.query(cond);
	}

}
