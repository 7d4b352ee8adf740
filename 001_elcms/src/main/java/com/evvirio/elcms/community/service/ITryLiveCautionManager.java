/*
 * Service contract for TryLiveCaution records, adding a member-filtered query and redeclaring
 * save.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.TryLiveCaution;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.List;

/**
 * @description:试住注意事项@
*/
public interface ITryLiveCautionManager extends IGenericManager<TryLiveCaution,Long> {

	/**
	 * pkMembers is a single String, not an array of keys.
	 */
	List<TryLiveCaution> queryByPKMember(TryLiveCaution tryLiveCaution, String pkMembers);

	@Override
	public TryLiveCaution save(TryLiveCaution vo);
}
