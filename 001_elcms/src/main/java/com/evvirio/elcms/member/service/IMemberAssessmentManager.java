/*
 * MemberAssessment service on top of generic CRUD, declaring push, judge, save, submit and
 * filtered queries.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.MemberAssessment;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;
import com.evvirio.elcms.member.model.view.MemberAssessmentCond;

import java.util.List;

public interface IMemberAssessmentManager extends IGenericManager<MemberAssessment, Long> {
	void taskPush(MemberAssessment ma);
	void judge(MemberAssessment ma);
	/**
	 * Takes the assessment together with a MemberAssessmentCond, whose detail and PersonalInfo
	 * lists can travel with the call.
	 */
	MemberAssessment saveAll(MemberAssessment ma,MemberAssessmentCond ma2);
	/**
	 * Filters by the GradeStatus type nested in MemberAssessmentDetail.
	 */
	List<MemberAssessment> queryByGradeStatus(MemberAssessment ma,MemberAssessmentDetail.GradeStatus gradeStatus);
	MemberAssessment submit(MemberAssessment ma,MemberAssessment ma2);
	//查询未签约
	List<MemberAssessment> querynotcontract(String assessNo);
}
