/*
 * Offers save, delete and filtered query for Expendables records. Each is a thin pass-through from
 * bound request data to the injected manager, with the result written as JSON, and there is no
 * paged search endpoint here.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Expendables;
import com.evvirio.elcms.community.service.IExpendablesManager;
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
public class ExpendablesController extends BaseFormController {

	@Autowired
	private IExpendablesManager expendablesmanager;

	@RequestMapping("/api/expendables/save")
	public @ResponseBody Expendables save(@ModelAttribute Expendables expendables) {
		return expendablesmanager.save(expendables);
	}

	@RequestMapping("/api/expendables/{pkExpendables}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkExpendables) {
		expendablesmanager.remove(pkExpendables);
		// The success message is built only after remove returns. The path key must parse as a
		// Long, or Spring rejects the request before this method runs.
		return new Msg("删除成功");
	}

	@RequestMapping("/api/expendables/query")
	public @ResponseBody List<Expendables> query(@ModelAttribute Expendables cond) {
		return expendablesmanager.query(cond);
	}

}
