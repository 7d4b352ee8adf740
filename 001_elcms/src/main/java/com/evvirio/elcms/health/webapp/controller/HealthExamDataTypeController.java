/*
 * REST endpoints for exam data types: save, delete, query, name lookup and free-text search. Each
 * handler delegates directly to healthExamDataTypeManager. The one rule applied here is that any
 * type saved through this endpoint is stored as not preset.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.HealthExamDataType;
import com.evvirio.elcms.health.service.IHealthExamDataTypeManager;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HealthExamDataTypeController extends BaseFormController {
	@Autowired
	private IHealthExamDataTypeManager healthExamDataTypeManager;

	@RequestMapping(value = "/api/healthexamdatatype/save")
	@ResponseBody
	public HealthExamDataType save(
			@ModelAttribute HealthExamDataType healthexamdatatype) {
		// The preset flag is forced to false whatever the request sent, so clients cannot create
		// or turn an entry into a preset type through save.
		healthexamdatatype.setPreset(false);
		return healthExamDataTypeManager.save(healthexamdatatype);
	}

	@RequestMapping(value = "/api/healthexamdatatype/{pkHealthExamDataType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkHealthExamDataType) {
		healthExamDataTypeManager.remove(pkHealthExamDataType);
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/healthexamdatatype/query")
	@ResponseBody
	public List<HealthExamDataType> query(
			@ModelAttribute HealthExamDataType healthexamdatatype) {
		return healthExamDataTypeManager.query(healthexamdatatype);
	}
	
	/**
	 * The manager returns one string map per entry for the type bound from the
	 * pkHealthExamDataType request parameter.
	 */
	@RequestMapping(value = "/api/healthexamdatatype/queryNames")
	@ResponseBody
	public List<Map<String,String>> queryNames(
			@RequestParam("pkHealthExamDataType")HealthExamDataType healthexamdatatype) {
		return healthExamDataTypeManager.queryNames(healthexamdatatype);
	}

	/**
	 * The trailing * maps every path that starts with /api/healthexamdatatype/search to this
	 * handler.
	 */
	@RequestMapping(value = "/api/healthexamdatatype/search*")
	@ResponseBody
	public List<HealthExamDataType> search(@ModelAttribute SearchCondition sc) {
		return healthExamDataTypeManager.search(sc);
	}

}
