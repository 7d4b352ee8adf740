/*
 * Offers one read-only endpoint over the view that joins check-in implementation records with
 * member assessments. It forwards an optional member signing to the manager.
 */
package com.evvirio.elcms.checkin.webapp.controller;

import com.evvirio.elcms.checkin.model.CheckInImplementAndMemberAssessmentView;
import com.evvirio.elcms.checkin.service.ICheckInImplementAndMemberAssessmentManager;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.member.model.MemberSigning;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 入住执行单和客户评测单关联视图的查询
 */
@Controller()
public class CheckInImplementAndMemberAssessmentController extends BaseFormController {

	@Autowired
	public ICheckInImplementAndMemberAssessmentManager checkInImplementAndMemberAssessment;

	@RequestMapping("/api/CheckInImplementAndMemberAssessmentView/query")
	@ResponseBody
	public List<CheckInImplementAndMemberAssessmentView> query(@RequestParam(value = "ms", required = false) MemberSigning ms) {
		return checkInImplementAndMemberAssessment.query(ms);
	}
}
