/*
 * Service for check-in assessment details that adds a query returning the details whose isUsed
 * flag is false. These details are gathered from the assessments that querynotcontract returns for
 * an empty argument. It first collects those assessments' keys, then queries the assessments again
 * by that key set, and walks each assessment's detail set.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.dao.IMemberAssessmentDetailDao;
import com.evvirio.elcms.member.model.MemberAssessment;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;
import com.evvirio.elcms.member.service.IMemberAssessmentDetailManager;
import com.evvirio.elcms.member.service.IMemberAssessmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 入住评估详细信息
 * @ClassName:MemberAssessmentDetailManagerImpl.java
 */
@Service
public class MemberAssessmentDetailManagerImpl extends GenericManagerImpl<MemberAssessmentDetail,java.lang.Long>
		implements IMemberAssessmentDetailManager {
	@Autowired
	private IMemberAssessmentManager memberAssessmentManager;
	
	@Autowired
    public void setDao(IMemberAssessmentDetailDao dao) {
        super.dao = dao;
    }

	@Override
	public List<MemberAssessmentDetail> querynotuserd() {
		List<MemberAssessmentDetail> list = new ArrayList<>();
		
		// The keys are pulled out so the assessments can be queried again through the
		// pkMemberAssessmentIn dynamic property.
		List<Long> pks= memberAssessmentManager.querynotcontract("").stream()
				.map(assessment->assessment.getPkMemberAssessment())
				.collect(Collectors.toList());
		
		MemberAssessment cond = new MemberAssessment();
		PropertyUtils.setProperty(cond, "pkMemberAssessmentIn", pks);
		
		List<MemberAssessment> mslist = memberAssessmentManager.query(cond);
		
		for (MemberAssessment memberAssessment : mslist) {
			// An assessment with no detail set is skipped rather than iterated.
			if(memberAssessment.getMemberAssessmentDetail() != null){
				for (MemberAssessmentDetail memberAssessmentDetail : memberAssessment.getMemberAssessmentDetail()) {
					// The flag is unboxed here, so each detail is expected to carry a non-null
					// isUsed value.
					if (!memberAssessmentDetail.getIsUsed())
						list.add(memberAssessmentDetail);
				}
			}
		}
		return list;
	}
}
