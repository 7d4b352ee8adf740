/*
 * Extends the generic ReportRelation manager with one query that takes a user and returns a
 * String.
 */
package com.evvirio.elcms.oa.dailywork.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.oa.dailywork.model.ReportRelation;
import com.evvirio.elcms.system.model.ElcmsUser;

public interface IReportRelationManager extends IGenericManager<ReportRelation, Long>
{

    String queryUser(ElcmsUser user);
}
