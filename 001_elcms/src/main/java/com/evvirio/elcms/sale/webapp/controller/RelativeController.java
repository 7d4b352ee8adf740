/*
 * Provides JSON endpoints to delete, query and save relatives, each handler passing its bound
 * argument straight to the relative manager. Saving uses the manager's saveRelative rather than a
 * generic save. Querying takes a Relative whose bound fields serve as the condition.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.sale.model.Relative;
import com.evvirio.elcms.sale.service.IRelativeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RelativeController extends BaseFormController {

	@Autowired
	private IRelativeManager relativeManager;

	@Autowired
	private IMemberSignManager memberSignManager;

	/**
	 * Returns the fixed success message only once remove returns; an exception from remove
	 * propagates instead.
	 */
	@RequestMapping("/api/relative/{pkRelative}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkRelative) {
		relativeManager.remove(pkRelative);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/relative/query")
	@ResponseBody
	public List<Relative> query(@ModelAttribute Relative cond) {
		return relativeManager.query(cond);
	}

	@RequestMapping("/api/relative/saveRelative")
	@ResponseBody
	public Relative saveRelative(@ModelAttribute Relative relative) {
		return relativeManager.saveRelative(relative);
	}

}
