/*
 * Data access for AssessmentResult records, using only the generic DAO operations keyed by Long.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.AssessmentResult;

public interface IAssessmentResultDao extends IGenericDao<AssessmentResult,Long>{

}
