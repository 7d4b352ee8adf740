/*
 * Generic manager for MemberRelational records. Its add call relates one member to an array of
 * family members under one RelationalType and returns a string.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.MemberRelational;
import com.evvirio.elcms.happiness.model.RelationalType;
import com.evvirio.elcms.member.model.Member;

public interface IMemberRelationalManager extends IGenericManager<MemberRelational, Long> {

	String add(Member m, RelationalType rt, Member[] families, String isHuhu);

}
