/*
 * Extends IGenericManager typed by PhysicalExamination and Long. It fetches one examination by
 * member id, saves an examination with its HealthStatusDetail list, and adds in bulk from a
 * condition and a PhysicalExaminationScheme.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.HealthStatusDetail;
import com.evvirio.elcms.health.model.PhysicalExamination;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;
import com.evvirio.elcms.health.model.view.PhysicalExaminationCond;

import java.util.List;

/**
 * PhysicalExam操作类：
 * 
 * 
 */
public interface IPhysicalExamManager extends IGenericManager<PhysicalExamination, Long> {

	PhysicalExamination queryByPKMember(Long memberId);
	
	PhysicalExamination savePhysicalExamAndDetails(PhysicalExamination bean, List<HealthStatusDetail> details);

	/**
	 * Returns a single PhysicalExamination even though it takes the examination, a
	 * PhysicalExaminationCond and a scheme together.
	 */
	PhysicalExamination addAll(PhysicalExamination physicalExam, PhysicalExaminationCond condition, PhysicalExaminationScheme pes);

}
