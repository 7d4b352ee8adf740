/*
 * Service for Feedback that adds nothing to GenericManagerImpl and only supplies its DAO.
 */
package com.evvirio.elcms.support.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.support.dao.IFeedbackDao;
import com.evvirio.elcms.support.model.Feedback;
import com.evvirio.elcms.support.service.IFeedbackManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>Title: Service hibernate实现层 </p>
 */
@Service
public class FeedbackManagerImpl extends GenericManagerImpl<Feedback, Long> implements IFeedbackManager {

	/**
	 * Setter injection puts the feedback DAO into the inherited dao field that every generic
	 * operation uses.
	 */
	@Autowired
	public void setDao(IFeedbackDao dao) {
		this.dao = dao;
	}
	
}
