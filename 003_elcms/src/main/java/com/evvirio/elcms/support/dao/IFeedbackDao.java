package com.evvirio.elcms.support.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.support.model.Feedback;

/**
 * <p>Title: DAO </p>
 */
public interface IFeedbackDao extends IGenericDao<Feedback, Long> {

}
