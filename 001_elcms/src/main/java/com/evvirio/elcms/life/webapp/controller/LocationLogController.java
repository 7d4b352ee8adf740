/*
 * Exposes one JSON endpoint that returns location log records matching a condition object. Spring
 * binds request parameters onto a LocationLog by property name, and the injected manager does the
 * filtering.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.life.model.LocationLog;
import com.evvirio.elcms.life.service.ILocationLogManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LocationLogController extends BaseFormController {

	@Autowired
	private ILocationLogManager locationlogmanager;
	
	@RequestMapping("/api/locationlog/query")
	@ResponseBody
	public List<LocationLog> query(@ModelAttribute LocationLog cond){
		// Because of @ResponseBody, the returned list is serialized straight into the response
		// body.
		return locationlogmanager.query(cond);
	}
	
}
