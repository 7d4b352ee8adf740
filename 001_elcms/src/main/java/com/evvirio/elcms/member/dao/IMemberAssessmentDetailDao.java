/*
 * Data access for MemberAssessmentDetail records, using only the generic DAO operations keyed by
 * Long.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.MemberAssessmentDetail;

public interface IMemberAssessmentDetailDao extends IGenericDao<MemberAssessmentDetail,Long>{

}
