/*
 * Exposes JSON endpoints that save, search, delete and query housekeeper records, each delegating
 * to IHousekeepingerManager with the bound request data or path key. Search takes only a
 * SearchCondition with no entity filter, query filters by the bound Housekeepinger fields, and
 * delete answers with a fixed success message.
 */
package com.evvirio.elcms.property.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.property.model.Housekeepinger;
import com.evvirio.elcms.property.service.IHousekeepingerManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HousekeepingerController extends BaseFormController {
	@Autowired
	private IHousekeepingerManager housekeepingermanager;

	@RequestMapping("/api/housekeepinger/save")
	@ResponseBody
	public Housekeepinger save(@ModelAttribute Housekeepinger housekeepinger) {
		return (Housekeepinger) housekeepingermanager.save(housekeepinger);
	}

	@RequestMapping("api/housekeepinger/search")
	@ResponseBody
	public List<Housekeepinger> search(@ModelAttribute SearchCondition sc) {
		// Only the SearchCondition parameters shape this search; unlike the check-out repair
		// search, no entity condition is merged into it.
		return housekeepingermanager.search(sc);
	}

	@RequestMapping("/api/housekeepinger/{pkHousekeepinger}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkHousekeepinger) {
		housekeepingermanager.remove(pkHousekeepinger);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/housekeepinger/query")
	@ResponseBody
	public List<Housekeepinger> query(@ModelAttribute Housekeepinger cond) {
		// The bound Housekeepinger fields serve as the query condition, so an empty request
		// returns whatever the manager gives for an empty condition.
		return housekeepingermanager.query(cond);
	}

}
