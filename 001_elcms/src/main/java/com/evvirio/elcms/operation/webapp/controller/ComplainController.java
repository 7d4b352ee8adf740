/*
 * Handles the complaint JSON endpoints for filtered listing, paged search, saving, deleting and
 * recording implementation steps. Each handler binds request parameters into model objects and
 * hands them to the complaint manager. The controller adds little of its own: it attaches the
 * filter to the search condition and sends back an OK message after a delete.
 */
package com.evvirio.elcms.operation.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.operation.model.Complain;
import com.evvirio.elcms.operation.model.view.ComplainCond;
import com.evvirio.elcms.operation.service.IComplainManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 投诉审批
 */
@Controller
public class ComplainController extends BaseFormController {

	@Autowired
	private IComplainManager service;

	/**
	 * 按条件查询投诉信息
	 */
	@RequestMapping(value = "/api/complain/query")
	@ResponseBody
	public List<Complain> query(@ModelAttribute Complain cond) {
		// Request parameters bound into a Complain act as the filter.
		return service.query(cond);
	}

	/**
	 * 投诉处理
	 */
	@RequestMapping(value = "/api/complain/implement")
	@ResponseBody
	public Complain implement(@ModelAttribute @ModelFilling Complain comp, @ModelAttribute ComplainCond compcond){
		// Both arguments bind from the same request parameters, and because ComplainCond extends
		// Complain it also receives the complaint fields, but the manager uses only its implist.
		return service.implement(comp, compcond);
	}

	/**
	 * 分页查询投诉信息
	 */
	@RequestMapping(value = "/api/complain/search*")
	@ResponseBody
	public List<Complain> search(@ModelAttribute SearchCondition sc, @ModelAttribute Complain cond) {
		// This must run before search so the paging condition carries the complaint filter; the
		// wildcard mapping accepts any path that starts with /api/complain/search.
		sc.setQueryCondition(cond);
		return service.search(sc);
	}

	/**
	 * 接报(增加投诉)
	 */
	@RequestMapping(value = "/api/complain/save")
	@ResponseBody
	public Complain save(@ModelAttribute @ModelFilling Complain complain) {
		return service.save(complain);
	}
	
	/**
	 * 删除接报
	 */
	@RequestMapping(value = "/api/complain/{pkComplain}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkComplain) {
		// The OK message is returned only when removal completes without throwing.
		service.remove(pkComplain);
		return new Msg("OK");
	}

}
