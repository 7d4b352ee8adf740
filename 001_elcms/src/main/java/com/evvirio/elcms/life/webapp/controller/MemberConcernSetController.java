/*
 * Handles member concern sets: save, search, delete, query, a per-set concern action, and a
 * listing of members that have no concern set. The last endpoint joins the member manager and the
 * concern set manager in memory. It collects the member key of every stored set and drops those
 * members from the member query result. The other endpoints delegate directly to the concern set
 * manager.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.MemberConcernSet;
import com.evvirio.elcms.life.model.view.MemberConcernSetCond;
import com.evvirio.elcms.life.service.IMemberConcernSetManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberConcernSetController extends BaseFormController {

	@Autowired
	private IMemberConcernSetManager memberconcernsetmanager;
	@Autowired
	private IMemberManager memberManager;
	
	@RequestMapping("/api/memberconcernset/save")
	@ResponseBody
	public MemberConcernSet save(@ModelAttribute MemberConcernSet memberconcernset) {
		// Calls the manager's dedicated saveMemberConcernSet and returns its result without a
		// cast.
		return memberconcernsetmanager.saveMemberConcernSet(memberconcernset);
	}
	
	@RequestMapping("/api/memberconcernset/search*")
	@ResponseBody
	public List<MemberConcernSet> save(@ModelAttribute SearchCondition sc,
			@ModelAttribute MemberConcernSet memberconcernset) {
		// Although this overload is named save, it serves the search path; the bound set becomes
		// the query condition that the manager reads from sc.
		sc.setQueryCondition(memberconcernset);
		return memberconcernsetmanager.search(sc);
	}
	
	@RequestMapping("/api/memberconcernset/{pkMemberConcernSet}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMemberConcernSet) {
		memberconcernsetmanager.remove(pkMemberConcernSet);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/memberconcernset/query")
	@ResponseBody
	public List<MemberConcernSet> query(@ModelAttribute MemberConcernSetCond cond, HttpServletRequest request) {
		return memberconcernsetmanager.query(cond);
	}
	
	@RequestMapping("/api/memberconcernset/{pkMemberConcernSet}/concern")
	@ResponseBody
	public MemberConcernSet concern(@PathVariable Long pkMemberConcernSet) {
		return memberconcernsetmanager.concern(pkMemberConcernSet);
	}
	
	@RequestMapping("/api/memberconcernset/queryNotConcernMember")
	@ResponseBody
	public List<Member> queryNotConcernMember(@ModelAttribute Member member) {
		List<Member> list = memberManager.query(member);
		// An empty MemberConcernSet is passed as the condition, so the concern set list is not
		// narrowed by the incoming member fields.
		List<MemberConcernSet> mlist = memberconcernsetmanager.query(new MemberConcernSet());
		List<Long> rlist = new ArrayList<Long>();
		for (int i = 0; i < mlist.size(); i++) {
			rlist.add(mlist.get(i).getMember().getPkMember());
		}
		// Example: if the member query yields keys 1, 2 and 3 and a concern set exists for member
		// 2, the result holds members 1 and 3.
		return list.stream().filter(a -> !rlist.contains(a.getPkMember())).collect(Collectors.toList());
	}
	
}
