/*
 * WorkExperience service adding a lookup whose member key is given as a String.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.WorkExperience;

import java.util.List;

public interface IWorkExperienceManager extends IGenericManager<WorkExperience, Long> {
	List<WorkExperience> queryByPKMember(String memberPK);
}
