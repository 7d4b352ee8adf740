/*
 * Guarantor service adding a lookup by member sign string and a save that returns the entity.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Guarantor;

import java.util.List;

public interface IGuarantorManager extends IGenericManager<Guarantor, Long>  {
	List<Guarantor> queryByMemberSign(String memberSign) ;
	Guarantor saveGuarantor(Guarantor guar);
}
