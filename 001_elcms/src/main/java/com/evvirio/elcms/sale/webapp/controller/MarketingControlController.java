/*
 * Exposes one JSON endpoint. It binds request parameters onto a Room used as a filter and returns
 * whatever MarketingControl the injected manager builds for that Room.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.sale.model.view.MarketingControl;
import com.evvirio.elcms.sale.service.IMarketingControlManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MarketingControlController extends BaseFormController {
	@Autowired
	private IMarketingControlManager service;
	
	@RequestMapping("/api/marketingcontrol/query")
	@ResponseBody
	public MarketingControl get(@ModelAttribute Room cond) {
		MarketingControl res = service.getMarketingControl(cond);
		return res;
	}
	
}
