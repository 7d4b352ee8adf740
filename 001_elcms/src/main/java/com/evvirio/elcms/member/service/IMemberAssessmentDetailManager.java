/*
 * MemberAssessmentDetail service adding a query that takes no arguments and returns a list.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;

import java.util.List;

public interface IMemberAssessmentDetailManager extends IGenericManager<MemberAssessmentDetail, Long> {
	List<MemberAssessmentDetail> querynotuserd();
}
