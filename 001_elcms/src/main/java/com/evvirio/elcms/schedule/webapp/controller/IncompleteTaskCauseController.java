/*
 * Endpoints for recorded causes of incomplete tasks. Each handler binds the request into a
 * condition view or a cause entity, delegates to IIncompleteTaskCauseManager, and returns the
 * result or a fixed delete message.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.schedule.model.IncompleteTaskCause;
import com.evvirio.elcms.schedule.model.view.IncompleteTaskCauseCond;
import com.evvirio.elcms.schedule.service.IIncompleteTaskCauseManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class IncompleteTaskCauseController extends BaseFormController {
	
	@Autowired
	private IIncompleteTaskCauseManager taskcausemanager;
	
	@RequestMapping("/api/incompletetaskcause/query")
	@ResponseBody
	public List<IncompleteTaskCause> queryByUser(@ModelAttribute IncompleteTaskCauseCond task) {
		return taskcausemanager.query(task);
		
	}
	
	@RequestMapping("/api/incompletetaskcause/save")
	@ResponseBody
	public IncompleteTaskCause save(@ModelAttribute IncompleteTaskCause task) {
		// The bound entity is handed to the manager as is, and whatever it saves is returned.
		return taskcausemanager.save(task);
	}
	
	@RequestMapping("/api/incompletetaskcause/{pkIncompleteTaskCause}/delete")
	@ResponseBody
	public Msg remove(@PathVariable Long pkIncompleteTaskCause) {
		// Deletion is by key from the path; the success message is sent only if remove returns
		// normally.
		taskcausemanager.remove(pkIncompleteTaskCause);
		return new Msg("删除成功");
	}
}
