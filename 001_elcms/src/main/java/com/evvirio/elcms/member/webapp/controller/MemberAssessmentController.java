/*
 * Exposes member assessment records over HTTP, binding request parameters into models and
 * returning the manager's results as response bodies. Each handler makes one call on the
 * assessment manager and adds no logic of its own. Saving, submitting, deleting and querying all
 * happen in the manager.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.member.model.MemberAssessment;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;
import com.evvirio.elcms.member.model.view.MemberAssessmentCond;
import com.evvirio.elcms.member.service.IMemberAssessmentManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberAssessmentController extends BaseFormController {
	@Autowired
	private IMemberAssessmentManager memberAssessmentManager;
	@Autowired
	private IInfoPushSettingManager infoPushM;
	@Autowired
	private IPersonalInfoService service;

	/**
	 * The same request is bound twice: once into the assessment, which is marked ModelFilling, and
	 * once into a condition object. Both are passed to saveAll.
	 */
	@RequestMapping("/api/memberassessment/save")
	@ResponseBody
	public MemberAssessment save(@ModelAttribute @ModelFilling MemberAssessment memberAssessment,
			@ModelAttribute MemberAssessmentCond cond) {
		return memberAssessmentManager.saveAll(memberAssessment, cond);
	}

	/**
	 * mem carries the submitted form, while memberAssessment is converted from the
	 * pkMemberAssessment request parameter. Both are handed to the manager.
	 */
	@RequestMapping("/api/memberassessment/submit")
	@ResponseBody
	public MemberAssessment submit(@ModelAttribute @ModelFilling MemberAssessment mem,
			@RequestParam("pkMemberAssessment") MemberAssessment memberAssessment,
			@RequestParam("version") Integer version) {
		return memberAssessmentManager.submit(mem, memberAssessment);
	}

	/**
	 * The success message is returned only after remove completes, so if remove throws, no message
	 * is sent.
	 */
	@RequestMapping("/api/memberassessment/{pkMemberAssessment}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMemberAssessment) {
		memberAssessmentManager.remove(pkMemberAssessment);
		return new Msg("删除成功");
	}

	/**
	 * gradeStatus is optional, so gs is null when it is absent. It is passed along with the fields
	 * bound into memberAssessment.
	 */
	@RequestMapping("/api/memberassessment/query")
	@ResponseBody
	public List<MemberAssessment> query(@ModelAttribute MemberAssessment memberAssessment,
			@RequestParam(value = "gradeStatus", required = false) MemberAssessmentDetail.GradeStatus gs) {
		return memberAssessmentManager.queryByGradeStatus(memberAssessment, gs);
	}

	@RequestMapping("/api/memberassessment/querynotcontract")
	@ResponseBody
	public List<MemberAssessment> querynotcontract(
			@RequestParam(value = "fetchProperties", required = false) String fetchProperties) {
		return this.memberAssessmentManager.querynotcontract(fetchProperties);
	}

	/**
	 * The trailing wildcard lets any path beginning with api/memberassessment/search reach this
	 * handler. Request parameters are bound into the search condition.
	 */
	@RequestMapping("api/memberassessment/search*")
	@ResponseBody
	public List<MemberAssessment> search(@ModelAttribute SearchCondition sc) {
		return memberAssessmentManager.search(sc);
	}
}
