/*
 * Endpoints that manage duty types by handing bound request data to IDutyTypeManager and returning
 * its result as the response body. Search, query, full listing, save and delete are each a single
 * delegation with no logic in the controller. The same manager supplies the summary types that the
 * duty schedule export reads.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.schedule.model.DutyType;
import com.evvirio.elcms.schedule.service.IDutyTypeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DutyTypeController extends BaseFormController {
	@Autowired
	private IDutyTypeManager dutyTypeManager;

	/**
	 * With the trailing wildcard, any path starting with search maps here, and the SearchCondition
	 * comes from request parameters.
	 */
	@RequestMapping("api/dutytype/search*")
	@ResponseBody
	public List<DutyType> search(@ModelAttribute SearchCondition sc) {
		return dutyTypeManager.search(sc);
	}
	
	@RequestMapping("/api/dutytype/query")
	@ResponseBody
	public List<DutyType> query(@ModelAttribute DutyType cond) {
		return dutyTypeManager.query(cond);
	}
	
	@RequestMapping("/api/dutytype/queryall")
	@ResponseBody
	public List<DutyType> queryAll() {
		return dutyTypeManager.getAll();
	}
	
	@RequestMapping("/api/dutytype/save")
	@ResponseBody
	public DutyType save(@ModelAttribute @ModelFilling DutyType cond) {
		return dutyTypeManager.save(cond);
	}
	
	@RequestMapping("/api/dutytype/{pkDutyType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDutyType) {
		// The success message is sent only if remove returns normally.
		dutyTypeManager.remove(pkDutyType);
		return new Msg("删除成功");
	}
}
