/*
 * Serves save, delete and query endpoints for member concern records. Each is a thin pass-through
 * to the concern manager, and its result is written to the response body as JSON. The query
 * endpoint combines the bound condition object with a raw pkMember request parameter.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.MemberConcern;
import com.evvirio.elcms.life.service.IMemberConcernManager;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberConcernController extends BaseFormController {

	@Autowired
	private IMemberConcernManager memberConcernManager;
	@Autowired
	private IMemberManager memberManager;
	
	@RequestMapping("/api/memberconcern/save")
	@ResponseBody
	public MemberConcern save(@ModelAttribute MemberConcern memberconcern) {
		// The cast assumes the manager's generic save hands back the saved MemberConcern; any
		// other type would raise ClassCastException.
		return (MemberConcern)memberConcernManager.save(memberconcern);
	}
	
	@RequestMapping("/api/memberconcern/{pkMemberConcern}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMemberConcern) {
		memberConcernManager.remove(pkMemberConcern);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/memberconcern/query")
	@ResponseBody
	public List<MemberConcern> query(@ModelAttribute MemberConcern cond, HttpServletRequest request) {
		
		// The parameter is read as a plain string, so it is null when absent, and the manager
		// receives that null unchanged.
		String pkMember = request.getParameter("pkMember");
		
		return memberConcernManager.queryByPKMember(cond, pkMember);
	}
	
}
