/*
 * Education service adding a lookup whose member key is given as a String.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Education;

import java.util.List;

public interface IEducationManager extends IGenericManager<Education, Long> {
	List<Education> queryByPKMember(String memberPK);
}
