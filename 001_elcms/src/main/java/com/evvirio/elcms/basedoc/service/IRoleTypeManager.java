/*
 * Service contract for RoleType: IGenericManager's generic operations by Long key, plus one query
 * that returns the ElcmsUser accounts tied to a given RoleType.Type.
 */
package com.evvirio.elcms.basedoc.service;

import com.evvirio.elcms.basedoc.model.RoleType;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.List;

public interface IRoleTypeManager extends IGenericManager<RoleType, Long> {

    /**
     * @Title: queryUsersByRoleType
     * @Description:根据角色类型查询用户
     * @param type
     * @return
     */
    List<ElcmsUser> queryUsersByRoleType(RoleType.Type type);

}
