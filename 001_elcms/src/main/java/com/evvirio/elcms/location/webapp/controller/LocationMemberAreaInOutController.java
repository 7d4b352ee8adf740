/*
 * Exposes one JSON endpoint that binds request parameters onto a LocationMemberAreaInOut condition
 * object and returns the area in/out records that the in/out service finds for it, without
 * filtering or transforming them in the controller.
 */
package com.evvirio.elcms.location.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;
import com.evvirio.elcms.location.service.ILocationMemberAreaInOutService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LocationMemberAreaInOutController extends BaseFormController {

	@Autowired
	private ILocationMemberAreaInOutService memberInOutS;

	@RequestMapping(value = { "/api/locmemberinout/query" })
	@ResponseBody
	public List<LocationMemberAreaInOut> query(@ModelAttribute LocationMemberAreaInOut cond) {

		return memberInOutS.query(cond);
	}

}
