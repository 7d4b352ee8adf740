/*
 * OtherRelation service adding a lookup by member sign string and a save that returns the entity.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.OtherRelation;

import java.util.List;

public interface IOtherRelationManager extends IGenericManager<OtherRelation, Long>  {
	List<OtherRelation> queryByMemberSign(String memberSign) ;
	OtherRelation saveOtherRelation(OtherRelation or);
}
