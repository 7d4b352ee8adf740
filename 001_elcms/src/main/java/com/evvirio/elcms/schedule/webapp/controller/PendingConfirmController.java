/*
 * Two endpoints over the pending-confirmation manager. Both bind the same Action condition from
 * request parameters. One returns the matching actions, and the other returns an ActionCountView
 * from a separate manager call. Unlike the other controllers here, this class does not extend
 * BaseFormController.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.view.ActionCountView;
import com.evvirio.elcms.schedule.service.IPendingConfirmManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 代办确认功能：查询代办集及其数量
 */

@Controller
public class PendingConfirmController {
	@Autowired
	private IPendingConfirmManager pendingConfirmManager;

	@RequestMapping("/api/pendingconfirm/query")
	@ResponseBody
	public List<Action> queryPendingConfirm(@ModelAttribute Action cond) {
		return pendingConfirmManager.queryPendingConfirm(cond);
	}
	@RequestMapping("/api/pendingconfirm/querylength")
	@ResponseBody
	public ActionCountView queryPendingConfirmLength(@ModelAttribute Action cond) {
		return pendingConfirmManager.queryPendingConfirmLength(cond);
	}
	
}
