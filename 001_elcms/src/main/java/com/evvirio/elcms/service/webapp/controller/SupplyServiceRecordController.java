/*
 * Exposes save, delete, query and search endpoints for supply service records. Each endpoint binds
 * request parameters into a record or a search condition and makes a single call on the injected
 * record service. Results are written directly as the response body, and delete replies with a
 * fixed success message once removal returns.
 */
package com.evvirio.elcms.service.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.service.model.SupplyServiceRecord;
import com.evvirio.elcms.service.service.ISupplyServiceRecordService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SupplyServiceRecordController extends BaseFormController {

	@Autowired
	private ISupplyServiceRecordService supplyServiceRecordService;
	@RequestMapping(value="/api/supplyservicerecord/save")
	@ResponseBody
	public SupplyServiceRecord save(@ModelAttribute @ModelFilling SupplyServiceRecord supplyServiceRecord) {
		// Fields named in the request fill the bound record. The entity the service returns, not
		// the bound one, is the response.
		return supplyServiceRecordService.save(supplyServiceRecord);
	}

	@RequestMapping(value="/api/supplyservicerecord/{pkSupplyServiceRecord}/delete")
	@ResponseBody
    public Msg delete(@PathVariable Long pkSupplyServiceRecord) {
		supplyServiceRecordService.remove(pkSupplyServiceRecord);
        return new Msg("删除成功");

	}
	
	@RequestMapping(value="/api/supplyservicerecord/query")
	@ResponseBody
	public List<SupplyServiceRecord> query(@ModelAttribute SupplyServiceRecord cond) {
		return supplyServiceRecordService.query(cond);
	}
	
	/**
	 * The trailing * admits any last path segment starting with search, so variants of the search
	 * URL all reach this handler.
	 */
	@RequestMapping(value="api/supplyservicerecord/search*")
	@ResponseBody
	public List<SupplyServiceRecord> search(@ModelAttribute SearchCondition sc){
		
		return supplyServiceRecordService.search(sc);
	}

}
