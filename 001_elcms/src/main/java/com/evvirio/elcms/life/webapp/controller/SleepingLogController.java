/*
 * Offers a single read-only endpoint that lists sleeping log entries. It passes the SleepingLog
 * bound from the request to the injected manager as the query condition and returns the list as
 * the response body.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.life.model.SleepingLog;
import com.evvirio.elcms.life.service.ISleepingLogManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SleepingLogController extends BaseFormController{
	@Autowired
	private ISleepingLogManager service;
	
	 @RequestMapping("/api/sleepinglog/query")
	    @ResponseBody
	    public List<SleepingLog> query(@ModelAttribute SleepingLog cond) {
	        // No save or delete mapping exists in this controller, so logs can only be read here.
	        return service.query(cond);
	    }
}
