/*
 * Provides save, delete, query and search endpoints for member concern reasons over one injected
 * manager. Query filters by a bound MemberConcernReason alone. Search also binds a SearchCondition
 * from the same request and attaches the reason to it as the query condition before delegating.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.MemberConcernReason;
import com.evvirio.elcms.life.service.IMemberConcernReasonManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberConcernReasonController extends BaseFormController {

	@Autowired
	private IMemberConcernReasonManager service;
	
	@RequestMapping("/api/memberconcernreason/save")
	@ResponseBody
	public MemberConcernReason save(@ModelAttribute MemberConcernReason memberConcernReason) {
		return (MemberConcernReason)service.save(memberConcernReason);
	}
	
	@RequestMapping("/api/memberconcernreason/{pkMemberConcernReason}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMemberConcernReason) {
		service.remove(pkMemberConcernReason);
		// The message text means deletion succeeded; it is returned once remove completes without
		// throwing.
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/memberconcernreason/query")
	@ResponseBody
	public List<MemberConcernReason> query(@ModelAttribute MemberConcernReason cond) {
		return service.query(cond);
	}
	
	/**
	 * The trailing wildcard lets any path that starts with search reach this method.
	 */
	@RequestMapping("/api/memberconcernreason/search*")
	@ResponseBody
	public List<MemberConcernReason> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute MemberConcernReason cond) {
		// This must happen before search, since the manager receives only sc and takes the filter
		// from it.
		sc.setQueryCondition(cond);
		return service.search(sc);
	}
}
