/*
 * Data access for MemberAssessment records, adding querynotcontract, a query that takes no
 * parameters.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.MemberAssessment;

import java.util.List;

public interface IMemberAssessmentDao extends IGenericDao<MemberAssessment,Long>{
	public  List<MemberAssessment> querynotcontract();
}
