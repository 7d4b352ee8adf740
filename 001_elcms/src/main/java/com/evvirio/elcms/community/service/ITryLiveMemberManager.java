/*
 * Service contract for TryLiveMember records, adding ways to set an idCardNo by pkTryliveMember or
 * to save a member from a name and an idCardNo.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * @description:试住住户@
*/
public interface ITryLiveMemberManager extends IGenericManager<TryLiveMember,Long> {

	public TryLiveMember saveIdCardNo(Long pkTryliveMember, String idCardNo);

	public TryLiveMember saveTryVisitMember(String memberName, String idCardNo);

}
