/*
 * Records the grade of one check-in assessment detail. Once every detail of the assessment is
 * graded, it submits the whole assessment for approval. saveResult saves the detail first and then
 * reloads the parent assessment, so that the count of ungraded details includes the one just
 * saved. When that count reaches zero, the assessment goes through the approval commit and is
 * saved again, and taskPush then removes the scheduled actions linked to it.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.fp.service.IApprovalService;
import com.evvirio.elcms.member.dao.IAssessmentResultDao;
import com.evvirio.elcms.member.model.AssessmentResult;
import com.evvirio.elcms.member.model.MemberAssessment;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;
import com.evvirio.elcms.member.model.MemberAssessmentDetail.GradeStatus;
import com.evvirio.elcms.member.service.IAssessmentResultManager;
import com.evvirio.elcms.member.service.IMemberAssessmentDetailManager;
import com.evvirio.elcms.member.service.IMemberAssessmentManager;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.Iterator;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 入住评估 评估结果
 * @ClassName:AssessmentResultManagerImpl.java
 */
@Service
public class AssessmentResultManagerImpl extends
		GenericManagerImpl<AssessmentResult, java.lang.Long> implements
		IAssessmentResultManager {
	@Autowired
	private IActionManager actM;
	@Autowired
	private IApprovalService approvalService;
	@Autowired
	private IMemberAssessmentDetailManager memberAssessmentDetailManager;
	@Autowired
	private IMemberAssessmentManager memberAssessmentManager;

	@Override
	public void taskPush(MemberAssessment memberAssessment) {
		// Removes the actions whose parent key is this assessment's key under the "assessment"
		// type. Nothing is added here.
		actM.removeActionsByFather(memberAssessment.getPkMemberAssessment(), "assessment");
	}

	@Autowired
	public void setDao(IAssessmentResultDao dao) {
		super.dao = dao;
	}
	
	@Override
	public AssessmentResult saveResult(MemberAssessment ma,MemberAssessmentDetail memberAssessmentDetail,AssessmentResult assessmentresult) {
		
		// The version is copied from the stored detail, so the save below runs against the current
		// stored version and not the one the caller sent.
		memberAssessmentDetail.setVersion(memberAssessmentDetailManager.get(memberAssessmentDetail.getPkMemberAssessmentDetail()).getVersion());
		// A null result leaves whatever assessment result the detail already holds.
		if(null!=assessmentresult)
		memberAssessmentDetail.setAssessmentResult(assessmentresult);
		
		memberAssessmentDetail.setGradeStatus(GradeStatus.Grade);// 评级状态 未评级,已评级
		memberAssessmentDetail =memberAssessmentDetailManager.save(memberAssessmentDetail);
		
		// 查找所有的评估详细信息，判断是不是全部评级完成，若是，提交入住评估审批
		Set<MemberAssessmentDetail> set = memberAssessmentManager.get(ma.getPkMemberAssessment()).getMemberAssessmentDetail();
		int sum = 0;
		Iterator<MemberAssessmentDetail> iter = set.iterator();
		while (iter.hasNext()) {
			MemberAssessmentDetail memberAssessmentDetail2 = iter.next();
			// sum counts the details that are not yet graded. For example, with three details of
			// which two are graded, sum is 1 and nothing is committed.
			if (!memberAssessmentDetail2.getGradeStatus().equals(GradeStatus.Grade))
				sum++;
		}
		// 全部评估完成
		
		if (sum == 0) {
			// commit may return a different instance, so ma is reassigned. Its version is then
			// refreshed from storage before the second save.
			ma = approvalService.commit("MemberCheckinAssessment", ma);
			ma.setVersion(memberAssessmentManager.get(ma.getPkMemberAssessment()).getVersion());
			ma = (MemberAssessment) memberAssessmentManager.save(ma);
			taskPush(ma);
		}
		
		// Returns the result object that was passed in, not the saved detail or assessment.
		return assessmentresult;
	}

}
