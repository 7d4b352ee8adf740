package com.evvirio.elcms.oa.dailywork.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.oa.dailywork.model.ReportRelation;

/**
 * 日报关联
 *
 */
public interface IReportRelationDao extends IGenericDao<ReportRelation, Long> {
}
