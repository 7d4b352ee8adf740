/*
 * Exposes the monthly apartment report as a JSON list. The manager receives the whole HTTP request
 * rather than bound parameters, so it decides which request inputs the endpoint uses, and the list
 * it returns is sent unchanged.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IApartmentMonthlyManager;
import com.evvirio.elcms.report.vo.ApartmentMonthly;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ApartmentMonthlyController extends BaseFormController{
	
	@Autowired
	private IApartmentMonthlyManager apartmentmonthlymanager;
	
	@RequestMapping("/api/report/apartmentmonthly")
	@ResponseBody
    public List<ApartmentMonthly> queryAll(HttpServletRequest req) {
    	List<ApartmentMonthly> list = apartmentmonthlymanager.query(req);    
    	return list;
    }
}
