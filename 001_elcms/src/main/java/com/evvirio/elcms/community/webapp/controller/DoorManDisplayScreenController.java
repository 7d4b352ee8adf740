/*
 * Returns a DoorManDisplayScreen view through one endpoint. It binds a LocationMemberAreaInOut
 * from the request as a filter and returns the single object the location service assembles from
 * it.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.view.DoorManDisplayScreen;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;
import com.evvirio.elcms.location.service.ILocationMemberAreaInOutService;

import java.text.ParseException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DoorManDisplayScreenController extends BaseFormController {

	@Autowired
	private ILocationMemberAreaInOutService memberInOutS;

	@RequestMapping("/api/doormandisplayscreen/query")
	public @ResponseBody DoorManDisplayScreen queryMemberInOut(@ModelAttribute LocationMemberAreaInOut cond)
			throws ParseException {

		// A ParseException from the service is not caught here and propagates to Spring's error
		// handling.
		return memberInOutS.queryImportMemberInOut(cond);
	}

}
