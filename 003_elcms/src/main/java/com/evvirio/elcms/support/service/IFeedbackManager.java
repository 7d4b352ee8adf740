package com.evvirio.elcms.support.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.support.model.Feedback;

/**
 * <p>Title: Service </p>
 */
public interface IFeedbackManager extends IGenericManager<Feedback, Long> {

}
