/*
 * Maps the paper type web API onto the paper type manager: save, delete by key, a plain condition
 * query, and a search driven by a SearchCondition. Each handler builds its input from request
 * parameters, delegates one call and returns the result as the response body. The controller keeps
 * no state beyond the injected manager.
 */
package com.evvirio.elcms.basedoc.webapp.controller;

import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.basedoc.service.IPaperTypeManager;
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
public class PaperTypeController extends BaseFormController {
	
	@Autowired
	private IPaperTypeManager paperTypeManager;
	

	@RequestMapping(value = "/api/papertype/save")
	@ResponseBody
	public PaperType save(@ModelAttribute PaperType paperType) {
		// The manager's save result is cast back to PaperType, so the manager must return that
		// type or the cast throws ClassCastException.
		return (PaperType)paperTypeManager.save(paperType);
	}

	@RequestMapping(value = "/api/papertype/{pkPaperType}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkPaperType) {	
		paperTypeManager.remove(pkPaperType);
		// The fixed success message is built only after remove returns; if removal throws, no
		// message is sent.
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/papertype/query")
	@ResponseBody
	public List<PaperType> queryAll(@ModelAttribute PaperType cond) {
		return paperTypeManager.query(cond);
	}

	/**
	 * The trailing wildcard lets any path that begins with /api/papertype/search reach this
	 * handler.
	 */
	@RequestMapping(value = "/api/papertype/search*")
	@ResponseBody
	public List<PaperType> search(@ModelAttribute SearchCondition sc, @ModelAttribute PaperType cond) {
		// Both objects are bound from the same request parameters, and the PaperType filter is
		// attached to the search condition before the manager runs it.
		sc.setQueryCondition(cond);
		return paperTypeManager.search(sc);
	}
}
