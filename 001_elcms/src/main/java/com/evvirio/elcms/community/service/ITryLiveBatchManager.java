/*
 * Service contract for TryLiveBatch records, adding a list query driven by an example
 * TryLiveBatch.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.TryLiveBatch;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.List;

/**
 * @description:试住期数@
*/
public interface ITryLiveBatchManager extends IGenericManager<TryLiveBatch,Long> {

	List<TryLiveBatch> queryList(TryLiveBatch vo);

}
