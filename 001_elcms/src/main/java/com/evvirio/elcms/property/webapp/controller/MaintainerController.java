/*
 * Exposes JSON endpoints that save, search, delete and query maintainer records, each delegating
 * to IMaintainerManager with the bound request data or path key. Save returns the manager's result
 * cast to Maintainer, query filters by the bound Maintainer fields, and delete answers with a
 * fixed success message.
 */
package com.evvirio.elcms.property.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.property.model.Maintainer;
import com.evvirio.elcms.property.service.IMaintainerManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MaintainerController extends BaseFormController {
	@Autowired
	private IMaintainerManager maintainermanager;

	@RequestMapping("/api/maintainer/save")
	@ResponseBody
	public Maintainer save(@ModelAttribute Maintainer maintainer) {
		return (Maintainer) maintainermanager.save(maintainer);
	}

	/**
	 * The trailing wildcard lets any path that starts with /api/maintainer/search reach this
	 * method.
	 */
	@RequestMapping("/api/maintainer/search*")
	@ResponseBody
	public List<Maintainer> search(@ModelAttribute SearchCondition sc) {
		// Only the SearchCondition parameters shape this search; no Maintainer condition is merged
		// into it.
		return maintainermanager.search(sc);
	}

	@RequestMapping("/api/maintainer/{pkMaintainer}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMaintainer) {
		maintainermanager.remove(pkMaintainer);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/maintainer/query")
	@ResponseBody
	public List<Maintainer> query(@ModelAttribute Maintainer cond) {
		return maintainermanager.query(cond);
	}
}
