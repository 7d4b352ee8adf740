/*
 * AssessmentResult service on top of generic CRUD.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.AssessmentResult;
import com.evvirio.elcms.member.model.MemberAssessment;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;

public interface IAssessmentResultManager extends IGenericManager<AssessmentResult, Long> {
	void taskPush(MemberAssessment ma);
	/**
	 * Takes the parent assessment, one of its details and the result, and returns an
	 * AssessmentResult.
	 */
	AssessmentResult saveResult(MemberAssessment ma,MemberAssessmentDetail mad,AssessmentResult a);
}
