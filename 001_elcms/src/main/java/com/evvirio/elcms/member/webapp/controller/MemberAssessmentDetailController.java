/*
 * Exposes member assessment detail records over HTTP for save, delete, query and search. Each
 * handler passes bound request data straight to the detail manager and returns its result as the
 * response body.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;
import com.evvirio.elcms.member.service.IMemberAssessmentDetailManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberAssessmentDetailController extends BaseFormController{
	@Autowired
	private IMemberAssessmentDetailManager memberAssessmentDetailManager;

	/**
	 * The bound detail is marked ModelFilling before it is saved, and the entity the manager
	 * returns is sent back.
	 */
	@RequestMapping("/api/memberassessmentdetail/save")
	@ResponseBody
	public MemberAssessmentDetail save(@ModelAttribute @ModelFilling MemberAssessmentDetail memberassessmentdetail) {
		return memberAssessmentDetailManager.save(memberassessmentdetail);
	}

	/**
	 * The success message is returned only after remove completes.
	 */
	@RequestMapping("/api/memberassessmentdetail/{pkMemberAssessmentDetail}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMemberAssessmentDetail) {
		memberAssessmentDetailManager.remove(pkMemberAssessmentDetail);
		return new Msg("删除成功");
	}

	/**
	 * Request fields bound into the detail model are handed to query as they are.
	 */
	@RequestMapping("/api/memberassessmentdetail/query")
	@ResponseBody
	public List<MemberAssessmentDetail> query(@ModelAttribute MemberAssessmentDetail memberassessmentdetail) {
		return memberAssessmentDetailManager.query(memberassessmentdetail);
	}

	/**
	 * Matches any path beginning with api/memberassessmentdetail/search.
	 */
	@RequestMapping("api/memberassessmentdetail/search*")
	@ResponseBody
	public List<MemberAssessmentDetail> search(@ModelAttribute SearchCondition sc) {
		return memberAssessmentDetailManager.search(sc);
	}
	/**
	 * fetchProperties must be present because required defaults to true. Without it, Spring
	 * rejects the request before the manager is called.
	 */
	@RequestMapping("api/memberassessmentdetail/querynotuserd")
	@ResponseBody
	public List<MemberAssessmentDetail> querynotuserd(@RequestParam("fetchProperties") String fetchProperties) {
		return memberAssessmentDetailManager.querynotuserd();
	}
}
