/*
 * Service contract for TryLiveSaleReg records, adding list queries driven by an example record and
 * a single-row lookup by batch key.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.TryLiveSaleReg;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.List;

/**
* @description:直销登记@
*/
public interface ITryLiveSaleRegManager extends IGenericManager<TryLiveSaleReg,Long> {

	List<TryLiveSaleReg> queryOfCardDistinct(TryLiveSaleReg vo);

	List<TryLiveSaleReg> queryList(TryLiveSaleReg vo);

	/**
	 * Returns one TryLiveSaleReg for a batch, not a list.
	 */
	TryLiveSaleReg queryByBatch(Long pkTryliveBatch);

}
