package com.evvirio.elcms.system.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.List;

/**
 * 社区用户信息
 */
public interface IElcmsUserDao extends IGenericDao<ElcmsUser, Long> {

    /**
     * 根据楼栋ID和角色ID查询用户
     * 
     * @param pkBuilding
     * @param pkRole
     * @return
     */
    List<ElcmsUser> queryUsersByBuilding(Long pkBuilding, Long pkRole);
}
