/*
 * Offers add, delete and per-member listing endpoints for newspaper records. Each method is a
 * single call to the newspaper manager, and its result is serialized into the response body.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.Newspaper;
import com.evvirio.elcms.life.service.INewspaperManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class NewspaperController extends BaseFormController {
	
	@Autowired
	private INewspaperManager newspaperManager;
	
	@RequestMapping("/api/newspaper/add")
	@ResponseBody
	public Newspaper add(@ModelAttribute Newspaper newspaper) {
		// The cast relies on the manager's generic save returning the same Newspaper type.
		return (Newspaper)newspaperManager.save(newspaper);
	}
	
	@RequestMapping("/api/newspaper/{pkNewspaper}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkNewspaper) {
		newspaperManager.remove(pkNewspaper);
		// Any exception from remove skips this message and propagates out of the handler.
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/newspaper/queryByMemberPK/{pkMember}")
	@ResponseBody
	public List<Newspaper> queryByMemberPK(@PathVariable String pkMember) {
		return newspaperManager.queryByMemberPK(pkMember);
	}

}
