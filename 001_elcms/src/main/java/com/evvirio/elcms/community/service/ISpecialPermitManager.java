/*
 * Service contract for SpecialPermit records, adding a User query filtered by a User and a permit,
 * and a batch add that takes User objects.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.SpecialPermit;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.privilege.model.User;

import java.util.List;

/**
 * @description:特殊权限@
*/
public interface ISpecialPermitManager extends IGenericManager<SpecialPermit,Long> {

	List<User> userQuery(User user,SpecialPermit permit);

	void specialpermitAdd(User[] users);


}
