/*
 * Handles announcements. Save, delete, query and paged search wrap the injected manager. Approval
 * and rebut pass a batch of primary keys to the manager and wrap the text it returns in a Msg.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.NewAnnouncement;
import com.evvirio.elcms.community.service.INewAnnouncementManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class NewAnnouncementController extends BaseFormController {

	@Autowired
	private INewAnnouncementManager service;

	@RequestMapping("/api/newannouncement/save")
	public @ResponseBody NewAnnouncement save(@ModelAttribute @ModelFilling NewAnnouncement newAnnouncement) {

		return service.save(newAnnouncement);
	}

	@RequestMapping("/api/newannouncement/{pkNewAnnouncement}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkNewAnnouncement) {

		service.remove(pkNewAnnouncement);

		return new Msg("删除成功");
	}

	@RequestMapping("/api/newannouncement/query")
	public @ResponseBody List<NewAnnouncement> query(@ModelAttribute NewAnnouncement cond) {

		return service.query(cond);
	}

	@RequestMapping("/api/newannouncement/approval")
	public @ResponseBody Msg approval(@RequestParam("pks") Long[] pks) {
		// pks is required, so Spring rejects a request without it. An empty array skips the
		// manager and returns a prompt asking the user to select an application to review.
		if (pks.length > 0) {
			// The Msg is built from whatever approval returns for the whole batch. For example,
			// pks=[4,9] yields one message covering both keys.
			return new Msg(service.approval(pks));
		}

		return new Msg("请选择一条申请单进行审核");
	}

	@RequestMapping("/api/newannouncement/rebut")
	public @ResponseBody Msg rebut(@RequestParam("pks") Long[] pks) {
		// This uses the same guard as approval, including the same review prompt when the
		// selection is empty.
		if (pks.length > 0) {
			return new Msg(service.rebut(pks));
		}

		return new Msg("请选择一条申请单进行审核");
	}

	/**
	 * 
	 * @param sc
	 *            [分页查询,order]
	 * @param cond
	 *            [查询条件]
	 */
	@RequestMapping("/api/newannouncement/search*")
	public @ResponseBody List<NewAnnouncement> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute NewAnnouncement cond) {

		// The announcement filter must be attached to sc before search, since search receives only
		// sc.
		sc.setQueryCondition(cond);
		return service.search(sc);
	}

}
