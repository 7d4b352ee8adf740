/*
 * Declares two report queries: a MemberBehospitalizedSituation list with no arguments, and a
 * MemberStatus list by report id and name. It is not a generic manager.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.health.model.view.MemberBehospitalizedSituation;
import com.evvirio.elcms.health.model.view.MemberStatus;

import java.util.List;

public interface IMemberBehospitalizedSituationManager {
	
	List<MemberBehospitalizedSituation> query();
	
	List<MemberStatus> queryMemberStatus(Long reportId, String name);

}
