/*
 * Exposes display screen records as JSON over HTTP. Each handler binds request parameters into a
 * DisplayScreen or SearchCondition, hands it to the injected manager, and returns the manager's
 * result as the response body. The class holds no state beyond that manager.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.DisplayScreen;
import com.evvirio.elcms.community.service.IDisplayScreenManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DisplayScreenController extends BaseFormController {

	@Autowired
	private IDisplayScreenManager service;

	@RequestMapping("/api/displayscreen/save")
	public @ResponseBody DisplayScreen save(@ModelAttribute DisplayScreen asset) {

		return service.save(asset);
	}

	@RequestMapping("/api/displayscreen/{pkDisplayScreen}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkDisplayScreen) {

		service.remove(pkDisplayScreen);

		// This fixed success message is returned only after remove returns normally, so a failure
		// in remove surfaces as an exception instead of this reply.
		return new Msg("删除成功");
	}

	@RequestMapping("/api/displayscreen/query")
	public @ResponseBody List<DisplayScreen> query(@ModelAttribute DisplayScreen cond) {

		return service.query(cond);
	}

	/**
	 * 
	 * @param sc
	 *            [分页查询,order]
	 * @param cond
	 *            [查询条件]
	 */
	@RequestMapping("/api/displayscreen/search*")
	public @ResponseBody List<DisplayScreen> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute DisplayScreen cond) {

		// The bound screen fields reach the manager only through sc, so they must be attached
		// before search. Spring binds sc and cond from the same request parameters, so a parameter
		// whose name matches a field in both fills both.
		sc.setQueryCondition(cond);
		return service.search(sc);
	}

}
